/*
 * Plain holder for one contact's id, type, name and contact details.
 */
package com.norravo.crminterface.model;

public class Contact {
    public int id;
    public int type;
    public String nickname;
    public String mobile;
    public String email;
    public String confPhone;
}
