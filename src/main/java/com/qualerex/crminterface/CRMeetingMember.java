/*
 * Gives static native access to members, roles, room options and meeting or user attributes, with
 * no Java state; the private constructor stops instantiation. Members are addressed by short ids
 * and roles by char actor codes, which getMemberIDByActor and getMemberActorByID convert between.
 * Queries mostly return values directly. Many other calls return void, including every attribute
 * call, getPSTNNumber and getUserStatus.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.ASTATUS;
import com.qualerex.crminterface.model.Contact;
import com.qualerex.crminterface.model.LocMemberData;
import com.qualerex.crminterface.model.VSTATUS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CRMeetingMember
{
	private CRMeetingMember()
	{
	}

	public static native boolean hasMember(short memberId);

	public static native boolean isRoomLocked();

	public static native char getMyActor();

	public static native short getMemberIDByActor(char actor);

	public static native String getNicknameByIdIncludeHistory(short memberId);

	public static native String getNicknameById(short memberId);

	/**
	 * Two overloads give LocMemberData, one keyed by a short member id and the other by a String
	 * uid.
	 */
	public static native LocMemberData getMemberInfo(short memberId);

	public static native LocMemberData getMemberInfo(String uid);

	/**
	 * Returns a HashMap keyed by boxed Short member id. getMembers below instead takes an actor
	 * char and a status flag and returns a plain Map.
	 */
	public static native HashMap<Short, LocMemberData> getAllMembers(boolean bIncludeInvisible);

	public static native Map<Short, LocMemberData> getMembers(char actor, boolean status);

	public static native short getMyTermId();

	public static native int getAllMembersCount();

	public static native VSTATUS getVideoStatus(short memberId);

	public static native ASTATUS getAudioStatus(short memberId);

	/**
	 * Returns void; of its arguments, only the memberIDs list is an object it could fill.
	 */
	public static native void getTermsByVideoStatus(List<Short> memberIDs, VSTATUS vs, boolean receiving, int threshold);

	public static native void allowDemoActor(short memberId, boolean allow);

	/**
	 * Options are char codes: getConferenceOption checks one, getConferenceOptions returns all of
	 * them as boxed Characters, and setOptionSync takes a list in the same form.
	 */
	public static native boolean getConferenceOption(char option);

	public static native List<Character> getConferenceOptions();

	/**
	 * Native methods link to the library by name and parameter types, so renaming this one or any
	 * other, or changing its signature, breaks the link. Spellings such as IsMemberVisiable must
	 * therefore stay as they are.
	 */
	public static native boolean IsMemberVisiable(short memberId, boolean hasChecked);

	public static native LocMemberData getPhoneMember(LocMemberData srcMember);

	public static native LocMemberData getPCMember(LocMemberData srcMember);

	public static native void lockRoom(boolean isLock);

	public static native boolean IsNormalActor();

	public static native boolean IsAssistant();

	public static native boolean IsDemo();

	public static native boolean IsHost();

	public static native void applyBecomAssistant();

	public static native void applyBecomDemo();

	public static native void setAssistantSync(short memberId, boolean allow);

	public static native void setOptionSync(List<Character> list);

	public static native void getUserStatus(short memberId, int source);

	public static native void setDemoActorSync(short memberId);

	/**
	 * Unlike setDemoActorSync, this also takes a password string psw.
	 */
	public static native void setHostActorSync(short memberId, String psw);

	public static native void setNickname(short memberId, String userName);

	public static native void setMeetAgend(String agend);

	public static native boolean getMyRight(char charType);

	public static native void kickout(short memberId);

	public static native void generatePIN();

	public static native void cancelPIN();

	public static native void setSubject(String info);

	public static native void getPSTNNumber();

	public static native void setPSTNNumber(String number, boolean isGlobal);

	/**
	 * Takes the old and new ids and returns LocMemberData; every other setter here returns void.
	 */
	public static native LocMemberData setBindID(short oldId, short newId);

	public static native String getMeetInfo(String key);

	public static native void getMeetingAllAttrs(String key);

	/**
	 * Attribute calls come in meeting and user forms. clearUserAttrs, delUserAttrs, setUserAttrs,
	 * getUserAttrs and clearAllUserAttrs take a leading userId, and no attribute call returns a
	 * value.
	 */
	public static native void clearMeetingAttrs(String key);

	public static native void clearUserAttrs(String userId, String key);

	public static native void addOrUpdateMeetingAttrs(String key, String extData, String value);

	public static native void addOrUpdateUserAttrs(String key, String extData, String value);

	public static native void delMeetingAttrs(String key, String value);

	public static native void delUserAttrs(String userId, String key, String value);

	public static native void clearAllUserAttrs(String userId);

	public static native void setMeetingAttrs(String key, String value, String remark);

	public static native void setUserAttrs(String userId, String key, String value);

	public static native void getMeetingAttrs(String key, String value);

	public static native void getUserAttrs(String userId, String key, String value);

	public static native int getCompanyID();

	public static native boolean isNewMsMode();

	public static native boolean haveVirtualMembers();

	public static native boolean isAllVirtualMembers();

	public static native void sendFeedback(String content, String extData);

	public static native void feedback(String content, String extData);

	public static native boolean isShowVirtualMember();

	public static native LocMemberData getAudioMember(short smid);

	public static native void setShowVirtualMember(boolean virsible);

	public static native Map<String, String> getAllMeetInfo();

	/**
	 * The UI lock is written as an int flag and read back as an int by getAppUILockStatus.
	 */
	public static native void setAppUILocked(int flagValue);

	public static native int getAppUILockStatus();

	public static native void memberUIBindSuccess(short smid, short umid);

	public static native void memberUIUnbindedSuccess(short smid);

	public static native void setAppStatus(boolean status);

	public static native String getMemberExtProperty(short memberId,String userId , boolean isPc);

	public static native Contact getMyDetail();

	public static native char getMemberActorByID(short smid);

}
