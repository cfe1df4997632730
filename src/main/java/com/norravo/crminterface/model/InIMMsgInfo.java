/*
 * An IM message with its target, text and send time; extending IMFont gives each message its own
 * font colour and size.
 */
package com.norravo.crminterface.model;

public class InIMMsgInfo extends IMFont {
    public short targetTermId = 0;                // IM消息目标evContentTerm id,0代表所有人
    public String targetNickname = "";            // IM目标人
    public String msg = "";                        // IM消息内容
    public int sendTime = 0;                    // 发送时间utc
}
