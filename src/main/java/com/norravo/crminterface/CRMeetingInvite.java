/*
 * Exposes invitation operations as static native methods on a class that can't be instantiated;
 * calling one before its native library is loaded throws UnsatisfiedLinkError.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.InvitedMember;

import java.util.HashMap;
import java.util.List;

/**
 * 会议邀请服务
 *
 */

public final class CRMeetingInvite {
    /**
     * The private constructor leaves the static natives as the only way to use this class.
     */
    private CRMeetingInvite() {}
    /**
     * 获取邀请的入会人员清单
     */
    public static native void getInviteContacts();
    /**
     *　邀请客户
     * @param list 要邀请的客户清单
     */
    public static native void inviteContacts(List<Contact> list);
    /**
     *　移除邀请
     *
     * @param list 要移除的邀请清单
     */
    public static native void removeInviteContacts(List<Contact> list);
    /**
     * 获取所有邀请的入会联系人
     * @return 返回邀请入会人员集合
     */
    public static native HashMap<String, InvitedMember> getAllInviteContacts();
}
