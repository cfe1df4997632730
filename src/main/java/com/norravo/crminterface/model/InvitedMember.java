/*
 * Holds an invited contact, its numeric state with a description, and an extra map that starts
 * null.
 */
package com.norravo.crminterface.model;

import java.util.HashMap;

public class InvitedMember {
    public Contact member;
    public int state;
    public String stateDesc = "";
    public HashMap<String, String> ex;
}
