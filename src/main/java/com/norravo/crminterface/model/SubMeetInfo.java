/*
 * Both fields start empty, so an unfilled result has no type and no key.
 */
package com.norravo.crminterface.model;

/**
 * Result of CRMeetingLogin.analyseSubMeetingInfo: the kind of sub meeting ("main", "break",
 * "wait") and the key to log into it.
 */
public class SubMeetInfo {
    public String type = "";
    public String key = "";
}
