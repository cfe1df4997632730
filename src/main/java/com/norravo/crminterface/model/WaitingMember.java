package com.norravo.crminterface.model;

import java.util.HashMap;

/**
 * 排队用户信息。
 *
 */
public class WaitingMember extends AllTypeMember {
    /**
     * 用户ID。
     */
    public String id = "";

    /**
     * 用户名。
     */
    public String name = "";

    /**
     * 扩展属性。
     */
    public HashMap<String, String> extProperty = new HashMap<String, String>();
}
