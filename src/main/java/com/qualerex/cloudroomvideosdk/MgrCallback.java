/*
 * Fans out video SDK manager events to any number of registered listeners, delivering each event
 * on a single Handler thread. One lazily created instance implements the same listener interface
 * that it stores, so it can be passed wherever that interface is expected. Each incoming event
 * call captures its arguments, posts a Runnable and returns at once. Registration, removal and
 * every dispatch run as posted Runnables on that Handler's thread, the only place the listener
 * list is read or changed. Listeners are called in registration order, and an exception from one
 * is caught so the others still receive the event.
 */
package com.qualerex.cloudroomvideosdk;

import android.os.Handler;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgr.QualerexVideoMgrCallback;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.INVITE_STATUS;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.norravo.crminterface.model.UserStatus;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Construction is private, so getInstance is the only way to obtain an instance. Never register
 * the instance with itself: each forwarded call would post the same event again, so it would cycle
 * without end.
 */
final class MgrCallback implements QualerexVideoMgrCallback {

	/**
	 * Serves only as the lock in getInstance. String literals are interned, so any other code that
	 * synchronizes on an equal literal shares this same monitor.
	 */
	private static final String TAG = "MgrCallback";

	/**
	 * Set on the first getInstance call; no code in this class clears it, so it lives as long as
	 * the class stays loaded.
	 */
	private static MgrCallback mInstance = null;
	/**
	 * Handler() with no arguments binds to the Looper of the thread that creates it, which here is
	 * whichever thread first calls getInstance; Android throws if that thread has no Looper. That
	 * thread then runs every registration, removal and listener call.
	 */
	private Handler mMainHandler;
	/**
	 * LinkedList is not synchronized; it stays consistent because every read and write happens
	 * inside a Runnable on mMainHandler's thread, never directly on the caller's thread.
	 */
	private LinkedList<QualerexVideoMgrCallback> mCallbacks;

	private MgrCallback() {
		mMainHandler = new Handler();
		mCallbacks = new LinkedList<QualerexVideoMgrCallback>();
	}

	/**
	 * The null check and the creation both sit inside the lock, so two threads racing on the first
	 * call still create one instance; each caller has passed through the lock before reading
	 * mInstance, so it sees the stored value.
	 */
	public static MgrCallback getInstance() {
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new MgrCallback();
			}
		}
		return mInstance;
	}

	/**
	 * Returns before the listener is added. The add runs when the posted Runnable reaches the
	 * front of the queue, so events posted earlier are not delivered to this listener. Because it
	 * is deferred, a listener may register another from inside an event call without changing the
	 * list while the dispatch loop walks it.
	 */
	public void registerCallback(final QualerexVideoMgrCallback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// contains compares with equals, so registering the same listener twice keeps one
				// entry and it gets each event once.
				if (!mCallbacks.contains(callback)) {
					try {
						// The try only guards the add; LinkedList accepts null, so a null listener
						// would be stored, and each dispatch call on it would throw and be
						// swallowed by the event loop's catch.
						mCallbacks.add(callback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Also deferred: events posted before this removal runs still reach the listener, so a
	 * listener must tolerate calls after it asks to be removed. Removing one that was never added
	 * leaves the list unchanged, and removing from inside an event call does not disturb the loop
	 * in progress.
	 */
	public void unregisterCallback(final QualerexVideoMgrCallback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// remove drops only the first equal entry; since registerCallback blocks
					// duplicates, that is the only one.
					mCallbacks.remove(callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Like every event method below, the parameters are final so the anonymous Runnable can
	 * capture them; the call returns at once and listeners run later on the Handler thread, so the
	 * caller never waits for them.
	 */
	@Override
	public void createMeetingFail(final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Walks listeners in registration order. The list cannot change during the loop,
				// since register and unregister also run as their own Runnables on this thread.
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						// The empty catch keeps one throwing listener from stopping delivery to
						// the ones after it; the exception is discarded without any log.
						callback.createMeetingFail(sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void createMeetingSuccess(final MeetInfo meetInfo, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.createMeetingSuccess(meetInfo, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void startMeetingFail(final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.startMeetingFail(sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void startMeetingSuccess(final String crmtStr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.startMeetingSuccess(crmtStr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * If no listener is registered when the Runnable runs, the event is dropped; nothing is kept
	 * for listeners that register afterwards.
	 */
	@Override
	public void lineOff(final CRVIDEOSDK_ERR_DEF reason) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.lineOff(reason);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void loginFail(final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.loginFail(sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * Events posted from one thread reach listeners in the order they were posted; across several
	 * posting threads the order is whichever post entered the queue first.
	 */
	@Override
	public void loginSuccess(final String usrID, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.loginSuccess(usrID, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * The cookie is handed back to listeners untouched, so a caller matching results to its own
	 * requests must compare it itself.
	 */
	@Override
	public void setDNDStatusFail(final CRVIDEOSDK_ERR_DEF rslt, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.setDNDStatusFail(rslt, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void setDNDStatusSuccess(final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.setDNDStatusSuccess(cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void destroyMeetingRslt(final CRVIDEOSDK_ERR_DEF reason, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.destroyMeetingRslt(reason, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * The same ArrayList reference goes to every listener, so a listener that changes it alters
	 * what later listeners in the loop receive.
	 */
	@Override
	public void getMeetingSuccess(final ArrayList<MeetInfo> meetings, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.getMeetingSuccess(meetings, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void getMeetingFailed(final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.getMeetingFailed(sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void getMeetingInfoSuccess(final MeetInfo meetInfo, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.getMeetingInfoSuccess(meetInfo, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void getMeetingInfoFailed(final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.getMeetingInfoFailed(sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void acceptCallFail(final String callID, final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.acceptCallFail(callID, sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});


	}

	@Override
	public void acceptCallSuccess(final String callID, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.acceptCallSuccess(callID, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void callFail(final String callID, final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.callFail(callID, sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void callSuccess(final String callID, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.callSuccess(callID, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void hangupCallFail(final String callID, final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.hangupCallFail(callID, sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void hangupCallSuccess(final String callID, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.hangupCallSuccess(callID, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * The payload values are forwarded unchanged; this class never inspects meetInfo or the string
	 * arguments of any event.
	 */
	@Override
	public void notifyCallAccepted(final String callID, final MeetInfo meetInfo, final String useExtDat) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCallAccepted(callID, meetInfo, useExtDat);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void notifyCallHungup(final String callID, final String useExtDat) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCallHungup(callID, useExtDat);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void notifyCallIn(final String callID, final MeetInfo meetInfo, final String callerID, final String param) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCallIn(callID, meetInfo, callerID, param);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void notifyCallRejected(final String callID, final CRVIDEOSDK_ERR_DEF reason, final String useExtDat) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCallRejected(callID, reason, useExtDat);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void rejectCallFail(final String callID, final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.rejectCallFail(callID, sdkErr, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void rejectCallSuccess(final String callID, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.rejectCallSuccess(callID, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void sendCmdRlst(final String sendId, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.sendCmdRlst(sendId, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void sendBufferRlst(final String sendId, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.sendBufferRlst(sendId, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void sendFileRlst(final String sendId, final String fileName, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.sendFileRlst(sendId, fileName, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * Each progress report becomes its own posted Runnable with no merging, so a burst of reports
	 * yields one listener call per report, in posting order.
	 */
	@Override
	public void sendProgress(final String sendId, final int sendedLen, final int totalLen, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.sendProgress(sendId, sendedLen, totalLen, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void cancelSendRlst(final String sendId, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.cancelSendRlst(sendId, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * data is passed on as the same String it arrived as; no decoding or size check happens in
	 * this class.
	 */
	@Override
	public void notifyCmdData(final String sourceUserId, final String data) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCmdData(sourceUserId, data);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void notifyBufferData(final String sourceUserId, final String data) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyBufferData(sourceUserId, data);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * Only the two file name strings are forwarded; this class neither opens, moves nor deletes
	 * tmpFile.
	 */
	@Override
	public void notifyFileData(final String sourceUserId, final String tmpFile, final String orgFileName) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyFileData(sourceUserId, tmpFile, orgFileName);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	@Override
	public void notifyCancelSend(final String sendId) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCancelSend(sendId);
					} catch (Exception e) {
					}
				}
			}
		});

	}

	/**
	 * As with getMeetingSuccess, userStatus is one shared list handed to every listener in turn.
	 */
	@Override
	public void getUserStatusRslt(final CRVIDEOSDK_ERR_DEF rlst, final ArrayList<UserStatus> userStatus, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.getUserStatusRslt(rlst, userStatus, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void notifyUserStatus(final UserStatus uStatus) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyUserStatus(uStatus);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void startStatusPushRslt(final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.startStatusPushRslt(rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void stopStatusPushRslt(final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.stopStatusPushRslt(rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void callMorePartyRslt(final String inviteID, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.callMorePartyRslt(inviteID, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void cancelCallMorePartyRslt(final String inviteID, final CRVIDEOSDK_ERR_DEF rlst, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.cancelCallMorePartyRslt(inviteID, rlst, cookie);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * status is forwarded as received; no filtering by invite status happens here.
	 */
	@Override
	public void notifyCallMorePartyStatus(final String inviteID, final INVITE_STATUS status) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyCallMorePartyStatus(inviteID, status);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void modMeetSuccess(final String randomStr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.modMeetSuccess(randomStr);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void modMeetFail(final CRVIDEOSDK_ERR_DEF error, final String randomStr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.modMeetFail(error, randomStr);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * With no arguments, the Runnable captures nothing and only reads the listener list when it
	 * runs.
	 */
	@Override
	public void notifyTokenWillExpire() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMgrCallback callback : mCallbacks) {
					try {
						callback.notifyTokenWillExpire();
					} catch (Exception e) {
					}
				}
			}
		});
	}

}
