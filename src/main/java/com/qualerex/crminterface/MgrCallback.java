/*
 * Relays results and notifications from the meeting-manager callback interface to any number of
 * listeners through one shared object. The single instance comes from getInstance, and callers add
 * or remove their own CRMeetingMgrCallback implementations with registerCallback and
 * unregisterCallback, which store them in the static mCallBackMgr. Each overridden callback builds
 * an anonymous PostHandler that captures the method's arguments. Its handle calls the same method,
 * with the same arguments in the same order, on whatever callback it is given. That PostHandler is
 * then handed to mCallBackMgr.postCallbackList. No method inspects, changes or filters its
 * arguments, so success, error and notification paths differ only in which method is re-invoked.
 */
package com.qualerex.crminterface;

import android.os.Handler;
import android.os.Looper;

import com.qualerex.crminterface.model.Department;
import com.qualerex.crminterface.model.LoginRsp;
import com.qualerex.crminterface.model.MGRSDK_ERR_DEF;
import com.qualerex.crminterface.model.MeetInfo;
import com.qualerex.crminterface.model.User;
import com.qualerex.crminterface.model.UserStatus;
import com.qualerex.crminterface.model.VoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single CRMeetingMgrCallback object for the source of events while keeping the
 * receivers separate. Because it extends CRMeetingMgrCallback itself, a method added there but not
 * overridden here runs the inherited body on this object. Such a method is not passed on to
 * registered listeners.
 */
public class MgrCallback extends CRMeetingMgrCallback {
	/**
	 * Serves both as the name given to mCallBackMgr and as the monitor for getInstance. Being a
	 * string literal it is interned, so any other code that locks on the same literal text
	 * contends for this same lock.
	 */
	private static final String TAG = "CRMgrCallback";
	private static Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the registered listeners. It is static and created when the class is initialised, so
	 * it exists before the first getInstance call, and registrations are shared by everything that
	 * reaches this class.
	 */
	private static CRCallBackMgr<CRMeetingMgrCallback> mCallBackMgr = new CRCallBackMgr<CRMeetingMgrCallback>(TAG);
	/**
	 * Set once by getInstance and never reset anywhere in this class.
	 */
	private static MgrCallback mInstance;

	/**
	 * Creates the instance lazily inside the lock, so two threads making the first call at the
	 * same moment do not each build one. Later calls find the field non-null and get back the same
	 * object.
	 */
	public static MgrCallback getInstance() {
		synchronized (TAG) {
			if (mInstance == null)
				mInstance = new MgrCallback();
		}
		return mInstance;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance. Nothing is initialised
	 * here because all state lives in the static fields above.
	 */
	private MgrCallback() {

	}

	/**
	 * The listener is itself a CRMeetingMgrCallback, so each forwarder below can call the matching
	 * method on it directly inside handle.
	 */
	public void registerCallback(CRMeetingMgrCallback cb) {
		mCallBackMgr.registerCallback(cb);
	}

	/**
	 * Removes a listener through mCallBackMgr. What happens for a listener that was never
	 * registered, or for posts already handed over, is decided there, not here.
	 */
	public void unregisterCallback(CRMeetingMgrCallback cb) {
		mCallBackMgr.unregisterCallback(cb);
	}

	/**
	 * Every forwarder follows this shape. Parameters are final because the anonymous PostHandler
	 * reads them, and Java lets an anonymous class use only final or effectively final locals.
	 * handle receives the listener as its argument, so one PostHandler object can serve any number
	 * of listeners.
	 */
	@Override
	public void logCfgInfo(final String logServerAddr) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.logCfgInfo(logServerAddr);
			}
		});
	}

	/**
	 * The LoginRsp and cookie are captured by reference, so listeners receive the very objects
	 * this method was given, not copies.
	 */
	@Override
	public void loginSuccess(final LoginRsp rsp, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.loginSuccess(rsp, cookie);
			}
		});
	}

	/**
	 * errInfo is passed on as the same Map reference. An entry one listener adds or removes is
	 * visible to any other code holding that map.
	 */
	@Override
	public void loginFailed(final MGRSDK_ERR_DEF errcode, final Map<String, String> errInfo, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.loginFailed(errcode, errInfo, cookie);
			}
		});
	}

	/**
	 * Takes no arguments, so the PostHandler captures nothing and handle only calls logoutSuccess
	 * on the listener.
	 */
	@Override
	public void logoutSuccess() {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.logoutSuccess();
			}
		});
	}

	@Override
	public void logoutFailed(final MGRSDK_ERR_DEF errcode) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.logoutFailed(errcode);
			}
		});
	}

	/**
	 * Success and failure for one request arrive through separate methods. The cookie is forwarded
	 * untouched in both, which leaves matching a result to its request up to the listener.
	 */
	@Override
	public void createMeetingSuccess(final MeetInfo info, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.createMeetingSuccess(info, cookie);
			}
		});
	}

	@Override
	public void createMeetingFailed(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.createMeetingFailed(errcode, cookie);
			}
		});
	}

	/**
	 * voteInfoList is forwarded as is. An empty or null list reaches listeners unchanged, because
	 * nothing here checks it.
	 */
	@Override
	public void getVoteInfoSuccess(final List<VoteInfo> voteInfoList, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getVoteInfoSuccess(voteInfoList, cookie);
			}
		});
	}

	@Override
	public void getVoteInfoFail(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getVoteInfoFail(errcode, cookie);
			}
		});
	}

	@Override
	public void modifyMeetingSuccess(final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.modifyMeetingSuccess(cookie);
			}
		});
	}

	@Override
	public void modifyMeetingFailed(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.modifyMeetingFailed(errcode, cookie);
			}
		});
	}

	/**
	 * Each start-meeting variant comes as an Rsp/Ex pair: the Rsp carries crmtStr and the Ex
	 * carries an MGRSDK_ERR_DEF. The three pairs below are forwarded independently and share no
	 * state.
	 */
	@Override
	public void startMeetingRsp(final String crmtStr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingRsp(crmtStr, cookie);
			}
		});
	}

	@Override
	public void startMeetingEx(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingEx(errcode, cookie);
			}
		});
	}

	@Override
	public void startMeetingByURLRsp(final String crmtStr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingByURLRsp(crmtStr, cookie);
			}
		});
	}

	@Override
	public void startMeetingByURLEx(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingByURLEx(errcode, cookie);
			}
		});
	}

	@Override
	public void startMeetingByIDRsp(final String crmtStr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingByIDRsp(crmtStr, cookie);
			}
		});
	}

	@Override
	public void startMeetingByIDEx(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startMeetingByIDEx(errcode, cookie);
			}
		});
	}

	@Override
	public void getMeetingSuccess(final List<MeetInfo> meetings, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getMeetingSuccess(meetings, cookie);
			}
		});
	}

	@Override
	public void getMeetingFailed(final MGRSDK_ERR_DEF errcode, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getMeetingFailed(errcode, cookie);
			}
		});
	}

	/**
	 * getMeetingInfo and getMeetingInfoEx follow the same success/error split as the other pairs.
	 * The error version's parameter is named err rather than errcode, which makes no difference to
	 * forwarding.
	 */
	@Override
	public void getMeetingInfo(final MeetInfo info, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getMeetingInfo(info, cookie);
			}
		});
	}

	@Override
	public void getMeetingInfoEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getMeetingInfoEx(err, cookie);
			}
		});
	}

	@Override
	public void destroyMeetingRslt(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.destroyMeetingRslt(err, cookie);
			}
		});
	}

	/**
	 * Unlike most methods here, lineOff carries no cookie, so listeners get only the error value.
	 */
	@Override
	public void lineOff(final MGRSDK_ERR_DEF err) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.lineOff(err);
			}
		});
	}

	@Override
	public void MeetingPassWord(final String passwd, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.MeetingPassWord(passwd, cookie);
			}
		});
	}

	@Override
	public void MeetingPassWordEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.MeetingPassWordEx(err, cookie);
			}
		});
	}

	@Override
	public void queryBindDeviceRsp(final String boxID, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.queryBindDeviceRsp(boxID, cookie);
			}
		});
	}

	@Override
	public void queryBindDeviceEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.queryBindDeviceEx(err, cookie);
			}
		});
	}

	@Override
	public void modifyUserInfoRsp(final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.modifyUserInfoRsp(cookie);
			}
		});
	}

	@Override
	public void modifyUserInfoEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.modifyUserInfoEx(err, cookie);
			}
		});
	}

	/**
	 * rsp is declared as HashMap rather than Map, matching the signature this overrides. The same
	 * map reference is what listeners receive.
	 */
	@Override
	public void checkUpdateRsp(final HashMap<String, String> rsp, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.checkUpdateRsp(rsp, cookie);
			}
		});
	}

	@Override
	public void checkUpdateEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.checkUpdateEx(err, cookie);
			}
		});
	}

	/**
	 * Both lists are captured together and passed to the listener in one call, so a listener sees
	 * the departments and users from one response side by side.
	 */
	@Override
	public void getContactRsp(final ArrayList<Department> departs, final ArrayList<User> users, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getContactRsp(departs, users, cookie);
			}
		});
	}

	@Override
	public void getContactEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getContactEx(err, cookie);
			}
		});
	}

	/**
	 * uid is forwarded alongside the status list without being compared to any entry in it.
	 */
	@Override
	public void getUserStatusRsp(final String uid, final List<UserStatus> userStatus, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getUserStatusRsp(uid, userStatus, cookie);
			}
		});
	}

	@Override
	public void getUserStatusEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.getUserStatusEx(err, cookie);
			}
		});
	}

	/**
	 * startStatusPushRsp and stopStatusPushRsp report only a cookie on success. Their Ex
	 * counterparts add the error value before it.
	 */
	@Override
	public void startStatusPushRsp(final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startStatusPushRsp(cookie);
			}
		});
	}

	@Override
	public void startStatusPushEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.startStatusPushEx(err, cookie);
			}
		});
	}

	@Override
	public void stopStatusPushRsp(final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.stopStatusPushRsp(cookie);
			}
		});
	}

	@Override
	public void stopStatusPushEx(final MGRSDK_ERR_DEF err, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.stopStatusPushEx(err, cookie);
			}
		});
	}

	/**
	 * The call methods that follow put callID first. The Ex versions insert the error between
	 * callID and cookie, and the argument order in each handle matches the parameter order
	 * exactly.
	 */
	@Override
	public void callRsp(final String callID, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.callRsp(callID, cookie);
			}
		});
	}

	@Override
	public void callEx(final String callID, final MGRSDK_ERR_DEF sdkErr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.callEx(callID, sdkErr, cookie);
			}
		});
	}

	@Override
	public void acceptCallRsp(final String callID, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.acceptCallRsp(callID, cookie);
			}
		});
	}

	@Override
	public void acceptCallEx(final String callID, final MGRSDK_ERR_DEF sdkErr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.acceptCallEx(callID, sdkErr, cookie);
			}
		});
	}

	@Override
	public void declineCallRsp(final String callID, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.declineCallRsp(callID, cookie);
			}
		});
	}

	@Override
	public void declineCallEx(final String callID, final MGRSDK_ERR_DEF sdkErr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.declineCallEx(callID, sdkErr, cookie);
			}
		});
	}

	@Override
	public void releaseCallRsp(final String callID, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.releaseCallRsp(callID, cookie);
			}
		});
	}

	@Override
	public void releaseCallEx(final String callID, final MGRSDK_ERR_DEF sdkErr, final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback)  {
				callback.releaseCallEx(callID, sdkErr, cookie);
			}
		});
	}

	/**
	 * The multi-line parameter list is captured the same way. All five values, usrExdat included,
	 * are passed on in declaration order.
	 */
	@Override
	public void notifyCallByMeetingInfo(final String callID,
										final String caller,
								 		final String callerName,
										final MeetInfo meetInfo,
										final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyCallByMeetingInfo(callID, caller, callerName, meetInfo, usrExdat);
			}
		});
	}

	@Override
	public void notifyCallByCallerMemo(final String callID,
									   final String caller,
									   final String callerName,
									   final String callMemo,
									   final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyCallByCallerMemo(callID, caller, callerName, callMemo, usrExdat);
			}
		});
	}

	/**
	 * notifyAcceptCall passes on a MeetInfo. notifyDeclineCall below passes an MGRSDK_ERR_DEF
	 * named reason in the same middle position.
	 */
	@Override
	public void notifyAcceptCall(final String callID, final MeetInfo meetInfo, final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyAcceptCall(callID, meetInfo, usrExdat);
			}
		});
	}

	@Override
	public void notifyDeclineCall(final String callID, final MGRSDK_ERR_DEF reason, final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyDeclineCall(callID, reason, usrExdat);
			}
		});
	}

	@Override
	public void notifyCancelCall(final String callID, final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyCancelCall(callID, usrExdat);
			}
		});
	}

	@Override
	public void notifyReleaseCall(final String callID, final String usrExdat) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyReleaseCall(callID, usrExdat);
			}
		});
	}

	/**
	 * Status notifications carry a single UserStatus and no cookie or call ID.
	 */
	@Override
	public void notifyStatusUpdate(final UserStatus userStatus) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyStatusUpdate(userStatus);
			}
		});
	}

	/**
	 * userID is forwarded as given; this class keeps no record of users to compare it against.
	 */
	@Override
	public void notifyKickoutUser(final String userID) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyKickoutUser(userID);
			}
		});
	}

	/**
	 * Carries only the cookie, which is forwarded unchanged.
	 */
	@Override
	public void feedbackSuccess(final String cookie) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.feedbackSuccess(cookie);
			}
		});
	}

	/**
	 * meetID is a primitive int, so the PostHandler captures its value at the time of the call
	 * rather than a reference.
	 */
	@Override
	public void notifyProjection(final int meetID) {
		mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingMgrCallback>() {
			@Override
			public void handle(CRMeetingMgrCallback callback) {
				callback.notifyProjection(meetID);
			}
		});
	}
}
