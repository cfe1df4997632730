/*
 * A fragment stays partial until capsEnd is true. txt starts empty, and one fragment can carry the
 * source text and several translations at once.
 */
package com.norravo.crminterface.model;

import java.util.HashMap;

/**
 * One caption or transcription fragment of a speaker.
 */
public class CaptionsDat {
    public short termID = 0;        // 说话的成员
    public long time = 0;           // 时间
    /**
     * Text by language; the key "bypass" holds the source text, any other key a translation.
     */
    public HashMap<String, String> txt = new HashMap<>();
    public boolean capsEnd = false; // 是否为一句话的最终结果
}
