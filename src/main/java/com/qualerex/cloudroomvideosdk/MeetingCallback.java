/*
 * Relays meeting events from the SDK to any number of listener objects, running each delivery on
 * the thread whose Looper backs the shared Handler. The interface methods capture their arguments,
 * post one Runnable, and in that Runnable walk the listener list in registration order, calling
 * the same method with the same arguments on each listener. Registration and removal are also
 * posted, so the list is read and changed only on the handler thread, and each change takes effect
 * only after every task already queued. A single instance is built lazily by getInstance. The
 * video-data and enter-meeting results reach SDKUIHelper before any listener sees them.
 */
package com.qualerex.cloudroomvideosdk;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;

import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.DiskSummary;
import com.qualerex.cloudroomvideosdk.model.FileInfo;
import com.qualerex.cloudroomvideosdk.model.MAIN_PAGE;
import com.qualerex.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.qualerex.cloudroomvideosdk.model.MIXER_STATE;
import com.qualerex.cloudroomvideosdk.model.MixerOutputInfo;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocDir;
import com.qualerex.cloudroomvideosdk.model.NetDiskDocFilePageInfo;
import com.qualerex.cloudroomvideosdk.model.RECORD_FILE_STATE;
import com.qualerex.cloudroomvideosdk.model.RECORD_STATE;
import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;
import com.qualerex.cloudroomvideosdk.model.Size;
import com.qualerex.cloudroomvideosdk.model.SubPage;
import com.qualerex.cloudroomvideosdk.model.SubPageInfo;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.VIDEO_WALL_MODE;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Forwards every meeting callback to all registered listeners on the handler's thread.
 */
@SuppressLint("HandlerLeak")
final class MeetingCallback implements QualerexVideoMeeting.QualerexVideoCallback {

	/**
	 * Besides naming the class, this constant is the monitor that getInstance locks on while it
	 * creates the single instance.
	 */
	private static final String TAG = "MeetingCallback";
	/**
	 * Stays null until the first getInstance call, and after that always refers to the same
	 * object.
	 */
	private static MeetingCallback mInstance;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread running it, which is
	 * the thread that first calls getInstance. That thread must already have a Looper, or
	 * construction throws. Every delivery and list change below runs on that thread, in the
	 * first-in, first-out order of the posts.
	 */
	private Handler mMainHandler = new Handler();
	/**
	 * Kept in insertion order, so listeners are called in the order they registered. It is touched
	 * only inside posted Runnables, and the equals-based contains check in registerCallback keeps
	 * it free of duplicates.
	 */
	private LinkedList<QualerexVideoMeeting.QualerexVideoCallback> mCallbacks = new LinkedList<QualerexVideoMeeting.QualerexVideoCallback>();
	/**
	 * Private so that getInstance is the only way to obtain an instance, which keeps one Handler
	 * and one listener list.
	 */
	private MeetingCallback() {
	}
	
	
	
	/**
	 * The add is posted instead of applied at once so that it runs between dispatch tasks and
	 * never while a for-each loop below is walking the LinkedList. Changing the list during that
	 * walk would make its iterator throw ConcurrentModificationException. A listener that
	 * registers another during an event leaves the newcomer out of that event. Events posted
	 * before this call also skip the newcomer.
	 */
	public void registerCallback(final QualerexVideoMeeting.QualerexVideoCallback callback) {
		mMainHandler.post(new Runnable() {
			public void run() {
				// contains compares with equals, so registering the same listener twice leaves one
				// entry and each event reaches it once.
				if (!mCallbacks.contains(callback)) {
					try {
						mCallbacks.add(callback);						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Posted for the same ordering reason as registration. Events already queued before this call
	 * still reach the listener. LinkedList.remove deletes the first equal entry and quietly does
	 * nothing when the listener is absent.
	 */
	public void unregisterCallback(final QualerexVideoMeeting.QualerexVideoCallback callback) {
		mMainHandler.post(new Runnable() {
			public void run() {
				try {
					mCallbacks.remove(callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * On the first call, the instance is created under the lock, and its Handler binds to the
	 * calling thread. Later calls from any thread return that same object.
	 */
	public static MeetingCallback getInstance() {
		// The lock keeps two threads racing on the first call from each building an instance,
		// which would give two Handlers and two listener lists.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new MeetingCallback();
			} 
		}
		return mInstance;
	}
	
	/**
	 * This method shows the pattern that every relay below follows: post, then loop over the
	 * listeners. Each listener call has its own try, so an Exception from one does not stop the
	 * rest. With A, B and C registered in that order and B throwing, A and then C still receive
	 * the event. Only Exception is caught, so an Error thrown by a listener ends the loop.
	 */
	@Override
	public void audioDevChanged() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				// The loop walks the live list rather than a copy. This works because list changes
				// only arrive as later posted tasks.
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.audioDevChanged();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyAllAudioClose(final String userID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyAllAudioClose(userID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void openVideoRslt(final String devID, final boolean bSuccess) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.openVideoRslt(devID, bSuccess);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void audioStatusChanged(final String userID, final ASTATUS oldStatus, final ASTATUS newStatus) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.audioStatusChanged(userID, oldStatus, newStatus);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	@Override
	public void defVideoChanged(final String userID, final short videoID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.defVideoChanged(userID, videoID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void enterMeetingRslt(final CRVIDEOSDK_ERR_DEF code) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				SDKUIHelper.getInstance().enterMeetingRslt(code);
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.enterMeetingRslt(code);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	@Override
	public void setNickNameRsp(final CRVIDEOSDK_ERR_DEF sdkErr, final String userid, final String newname) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.setNickNameRsp(sdkErr, userid, newname);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	/**
	 * Old and new names are passed through exactly as received, including null if the caller
	 * supplies null.
	 */
	@Override
	public void notifyNickNameChanged(final String userID, final String oldname, final String newname) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyNickNameChanged(userID, oldname, newname);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	@Deprecated
	public void stopMeetingRslt(CRVIDEOSDK_ERR_DEF sdkErr) {
		
	}

	/**
	 * Like every other event, this is queued behind events posted earlier. Listeners therefore
	 * finish handling those events before they learn of the drop.
	 */
	@Override
	public void meetingDropped() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.meetingDropped();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void meetingStopped() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.meetingStopped();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	/**
	 * Each level update becomes its own posted task, with no merging, so a burst of updates
	 * produces one loop over the listeners per update.
	 */
	@Override
	public void micEnergyUpdate(final String userID, final int oldLevel, final int newLevel) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.micEnergyUpdate(userID, oldLevel, newLevel);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}	

	@Override
	public void notifyRoomStateChanged(final boolean lock) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyRoomStateChanged(lock);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyLockRoomFail(final boolean lock) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyLockRoomFail(lock);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void netStateChanged(final int level) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.netStateChanged(level);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	/**
	 * The Rect and Size objects are handed by reference to every listener in turn. A listener that
	 * changes them alters what the listeners after it see.
	 */
	@Override
	public void notifyScreenShareData(final String userID, final Rect changedRect, final Size fullFrameSize) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyScreenShareData(userID, changedRect, fullFrameSize);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void startScreenShareRslt(final CRVIDEOSDK_ERR_DEF sdkErr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.startScreenShareRslt(sdkErr);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void stopScreenShareRslt(final CRVIDEOSDK_ERR_DEF sdkErr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.stopScreenShareRslt(sdkErr);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	@Override
	public void startScreenMarkRslt(final CRVIDEOSDK_ERR_DEF sdkErr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.startScreenMarkRslt(sdkErr);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}
	
	@Override
	public void stopScreenMarkRslt(final CRVIDEOSDK_ERR_DEF sdkErr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.stopScreenMarkRslt(sdkErr);						
					} catch (Exception e) {
					}
				}
			}
			
		});
	}

	@Override
	public void notifyScreenShareStarted() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyScreenShareStarted();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyScreenShareStopped() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyScreenShareStopped();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyVideoData(final UsrVideoId usrVideoID, final long frameTime) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				SDKUIHelper.getInstance().notifyVideoData(usrVideoID, frameTime);
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyVideoData(usrVideoID, frameTime);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyScreenMarkStarted() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyScreenMarkStarted();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyScreenMarkStopped() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyScreenMarkStopped();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void enableOtherMark(final boolean bEnable) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.enableOtherMark(bEnable);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void sendMarkData(final ScreenMarkData mkDat) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.sendMarkData(mkDat);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void sendAllMarkData(final ArrayList<ScreenMarkData> mkDatList) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.sendAllMarkData(mkDatList);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void clearAllMarks() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.clearAllMarks();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void userEnterMeeting(final String userID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.userEnterMeeting(userID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void userLeftMeeting(final String userID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.userLeftMeeting(userID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void videoDevChanged(final String userID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.videoDevChanged(userID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void videoStatusChanged(final String userID, final VSTATUS oldStatus, final VSTATUS newStatus) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.videoStatusChanged(userID, oldStatus, newStatus);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMediaOpened(final int totalTime, final Size picSZ) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMediaOpened(totalTime, picSZ);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMediaPause(final String userid, final boolean bPause) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMediaPause(userid, bPause);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMediaStart(final String userid) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMediaStart(userid);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMediaStop(final String userid, final MEDIA_STOP_REASON reason) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMediaStop(userid, reason);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMediaData(final String userid, final int curPos) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMediaData(userid, curPos);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyIMmsg(final String fromUserID, final String text, final int sendTime) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyIMmsg(fromUserID, text, sendTime);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void sendIMmsgRlst(final String taskID, final CRVIDEOSDK_ERR_DEF sdkErr, final String cookie) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.sendIMmsgRlst(taskID, sdkErr, cookie);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifySwitchToPage(final MAIN_PAGE main, final SubPage sub) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifySwitchToPage(main, sub);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyVideoWallMode(final VIDEO_WALL_MODE wallMode) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyVideoWallMode(wallMode);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMainVideo(final String userID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMainVideo(userID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyInitBoards(final ArrayList<SubPageInfo> boards) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyInitBoards(boards);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyInitBoardPageDat(final SubPage subPage, final int boardPageNo, final String bkImgID, final String elementDatas, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyInitBoardPageDat(subPage, boardPageNo, bkImgID, elementDatas, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyCreateBoard(final SubPageInfo board, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyCreateBoard(board, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyCloseBoard(final SubPage boardID, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyCloseBoard(boardID, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyAddBoardElement(final SubPage boardID, final int boardPageNo, final String elementData, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyAddBoardElement(boardID, boardPageNo, elementData, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyModifyBoardElement(final SubPage boardID, final int boardPageNo, final String elementData, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyModifyBoardElement(boardID, boardPageNo, elementData, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyDelBoardElement(final SubPage boardID, final int boardPageNo, final ArrayList<String> elementIDs, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyDelBoardElement(boardID, boardPageNo, elementIDs, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyMouseHotSpot(final SubPage boardID, final int boardPageNo, final int x, final int y, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyMouseHotSpot(boardID, boardPageNo, x, y, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyBoardCurPageNo(final SubPage boardID, final int boardPageNo, final int frontScrollPos, final int backScrollPos, final String operatorID) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyBoardCurPageNo(boardID, boardPageNo, frontScrollPos, backScrollPos, operatorID);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void recordErr(final CRVIDEOSDK_ERR_DEF err) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.recordErr(err);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void recordStateChanged(final int state) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.recordStateChanged(state);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void cancelUploadRecordFileErr(final int err) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.cancelUploadRecordFileErr(err);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyRecordFileStateChanged(final String fileName, final RECORD_FILE_STATE state) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyRecordFileStateChanged(fileName, state);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void uploadRecordFileSuccess(final String fileName, final String fileUrl) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.uploadRecordFileSuccess(fileName, fileUrl);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyRecordFileUploadProgress(final String fileName, final int percent) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyRecordFileUploadProgress(fileName, percent);						
					} catch (Exception e) {
					}
				}
			}
        	
        });	
	}

	@Override
	public void uploadRecordFileErr(final String fileName, final int err) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.uploadRecordFileErr(fileName, err);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void svrRecordStateChanged(final RECORD_STATE state, final CRVIDEOSDK_ERR_DEF err) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.svrRecordStateChanged(state, err);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void svrRecContentsChanged() {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.svrRecContentsChanged();						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void notifyAudioPCMData(final int aSide, final byte[] audioDat) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyAudioPCMData(aSide, audioDat);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}

	@Override
	public void getNetDiskSummaryRslt(final DiskSummary statRs) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.getNetDiskSummaryRslt(statRs);						
					} catch (Exception e) {
					}
				}
			}
        	
        });
	}	

	@Override
	public void getNetDiskFileListRslt(final ArrayList<FileInfo> list) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.getNetDiskFileListRslt(list);						
					} catch (Exception e) {
					}
				}
			}
			
		});
	}

	@Override
	public void notifyNetDiskFileDeleteRslt(final String fileID, final boolean isSucceed) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyNetDiskFileDeleteRslt(fileID, isSucceed);						
					} catch (Exception e) {
					}
				}
			}
			
		});
	}

	@Override
	public void notifyNetDiskTransforProgress(final String fileID, final int percent, final boolean isUpload) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyNetDiskTransforProgress(fileID, percent, isUpload);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void listNetDiskDocFileRslt(final String dir, final CRVIDEOSDK_ERR_DEF sdkERR, final NetDiskDocDir docDir) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.listNetDiskDocFileRslt(dir, sdkERR, docDir);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void getNetDiskDocFilePageInfoRslt(final String svrPathFileName, final CRVIDEOSDK_ERR_DEF sdkErr, final NetDiskDocFilePageInfo docFilePageInfo) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.getNetDiskDocFilePageInfoRslt(svrPathFileName, sdkErr, docFilePageInfo);						
					} catch (Exception e) {
					}
				}
			}
			
		});
	}

	@Override
	public void deleteNetDiskDocFileRslt(final String svrPathFileName, final CRVIDEOSDK_ERR_DEF sdkErr) {
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.deleteNetDiskDocFileRslt(svrPathFileName, sdkErr);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void notifyNetDiskDocFileTrsfProgress(final String svrPathFileName, final int percent) {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.notifyNetDiskDocFileTrsfProgress(svrPathFileName, percent);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void locMixerOutputInfo(final String mixerID, final String nameOrUrl, final MixerOutputInfo info) {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.locMixerOutputInfo(mixerID, nameOrUrl, info);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void locMixerStateChanged(final String mixerID, final MIXER_STATE state) {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.locMixerStateChanged(mixerID, state);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void svrMixerStateChanged(final String operatorID, final MIXER_STATE state, final CRVIDEOSDK_ERR_DEF err) {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.svrMixerStateChanged(operatorID, state, err);						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void svrMixerCfgChanged() {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.svrMixerCfgChanged();						
					} catch (Exception e) {
					}
				}
			}
			
		});	
	}

	@Override
	public void svrMixerOutputInfo(final MixerOutputInfo info) {
		mMainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				for (QualerexVideoMeeting.QualerexVideoCallback callbackListener : mCallbacks) {
					try {
						callbackListener.svrMixerOutputInfo(info);						
					} catch (Exception e) {
					}
				}
			}
			
		});
	}
	
}
