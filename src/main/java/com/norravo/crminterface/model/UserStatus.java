/*
 * A user's status record; toString joins userID, userStatus and DNDType with colons, as
 * "userID:userStatus:DNDType".
 */
package com.norravo.crminterface.model;

public class UserStatus {
    /*
       userID:用户ID
       userStatus：用户状态（CLIENT_STATUS类型）
     */
    public String userID;
    public CLIENT_STATUS userStatus;
    public int DNDType;


    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(userID).append(":").append(userStatus).append(":").append(DNDType);
        return stringBuffer.toString();
    }
}
