/*
 * Base class of empty hooks that the host app subclasses to hear about meeting exit, login
 * results, forced sign-out and incoming calls. Every body is empty, so an app overrides only the
 * events it needs, and any event it leaves alone is ignored.
 */
package com.norravo.meeting;

import com.norravo.crminterface.model.LoginRsp;
import com.norravo.crminterface.model.MGR_ERR_DEF;
import com.norravo.crminterface.model.MeetInfo;

import java.util.Map;

public class MeetingUICallback {

  // 退出会议后回调
  public void onMeetingExited(){

  }

  //  登录失败
  public void loginFailed(MGR_ERR_DEF errDef, Map<String, String> info, String callID){

  }

  //  登录成功
  public void loginSuccess(LoginRsp info, String callID){

  }

  // 账号被挤下线
  public void lineOff(MGR_ERR_DEF errDef){

  }

  //  显示来电
  public void notifyCallByMeetingInfo(String callID, String callerID, String callName, MeetInfo meetInfo, String extraInfo){

  }

  //  接受呼叫返回，成功
  public void acceptCallRsp(String callID, String extraInfo){

  }

  //  接受呼叫返回，失败
  public void acceptCallEx(String callID, MGR_ERR_DEF errDef, String extraInfo){

  }

  //  拒绝呼叫返回，成功
  public void declineCallRsp(String callID, String extraInfo){

  }

  //  拒绝呼叫返回，失败
  public void declineCallEx(String callID, MGR_ERR_DEF errDef, String extraInfo){

  }

}
