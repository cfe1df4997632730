package com.norravo.crminterface.model;

/**
 * One meeting attribute; its key is the key of the map that holds it.
 */
public class MeetingAttr {
    public String value = "";
}
