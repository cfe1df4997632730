/*
 * Tests single-bit feature flags in the meeting's "ccfg_funcdef1" value. The no-argument checks
 * read that value through CRMeetingMember.getMeetInfo1, passing 0L as the fallback. The overloads
 * that take a long only mask the given value.
 */
package com.norravo.crminterface.model;

import com.norravo.crminterface.CRMeetingMember;

public class CCFG_FUNCDEF1 {
    final public static long FUNCDEF_MEETING_MAX_MEMBER = 0X00000001;
    final public static long FUNCDEF_MEETING_MULTREC = 0X00000002;
    final public static long FUNCDEF_MEETING_AUTOREC_TEXT = 0X00000004;
    final public static long FUNCDEF_MEETING_REQ_SCREENCTL = 0X00000008;//!<申请远程控制权
    final public static long FUNCDEF_MEETING_BECOME_HOST = 0X00000010;//!<申请成为主持人

    public static boolean hasMaxMember(){
        // Passes 0L as the fallback; a value of 0 makes every check here false.
        return hasMaxMember(CRMeetingMember.getMeetInfo1(CONF_INFO_DEF.CONFINFO_FUNC_DEF1, 0L));
    }

    public static boolean hasMultiRec(){
        return hasMultiRec(CRMeetingMember.getMeetInfo1(CONF_INFO_DEF.CONFINFO_FUNC_DEF1, 0L));
    }

    public static boolean hasAutoRecText(){
        return hasAutoRecText(CRMeetingMember.getMeetInfo1(CONF_INFO_DEF.CONFINFO_FUNC_DEF1, 0L));
    }

    public static boolean hasBecomeHost(){
        return hasBecomeHost(CRMeetingMember.getMeetInfo1(CONF_INFO_DEF.CONFINFO_FUNC_DEF1, 0L));
    }

    public static boolean hasMaxMember(long func_def1){
        // Each check keeps only its own bit; e.g. 0x13 gives true for max member, multi-record and
        // become-host, and false for auto-record text.
        return (func_def1 & FUNCDEF_MEETING_MAX_MEMBER)==FUNCDEF_MEETING_MAX_MEMBER;
    }

    public static boolean hasMultiRec(long func_def1){
        return (func_def1 & FUNCDEF_MEETING_MULTREC)==FUNCDEF_MEETING_MULTREC;
    }

    public static boolean hasAutoRecText(long func_def1){
        return (func_def1 & FUNCDEF_MEETING_AUTOREC_TEXT)==FUNCDEF_MEETING_AUTOREC_TEXT;
    }

    public static boolean hasBecomeHost(long func_def1){
        return (func_def1 & FUNCDEF_MEETING_BECOME_HOST)==FUNCDEF_MEETING_BECOME_HOST;
    }


}
