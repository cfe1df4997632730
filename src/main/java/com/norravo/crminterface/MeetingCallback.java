/*
 * Relays meeting events to any number of app listeners. Each event method here, plus
 * notifySpeakerChanged from CRAudioHelper, builds a PostHandler whose handle calls the same-named
 * method, with the same arguments, on the listener it is given. Every such handler goes to the
 * single static mCallBackMgr, and registerCallback, unregisterCallback and clearCallback work on
 * that same manager, so it alone decides which listeners an event reaches and when handle runs.
 * There is one instance, created lazily by getInstance, and creating it is also what hooks the
 * relay into CRAudioHelper. No method here filters, reorders, copies or validates its arguments;
 * each one only wraps and forwards.
 */
package com.norravo.crminterface;

import android.graphics.Rect;

import com.norravo.crminterface.model.ASTATUS;
import com.norravo.crminterface.model.AUDIO_SIDE_TYPE;
import com.norravo.crminterface.model.BreakoutRoomInfo;
import com.norravo.crminterface.model.BreakoutRoomsCfg;
import com.norravo.crminterface.model.CLOSEHD_REASON;
import com.norravo.crminterface.model.COVER_INFO;
import com.norravo.crminterface.model.CaptionsDat;
import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.DelayInfo;
import com.norravo.crminterface.model.DirNode;
import com.norravo.crminterface.model.DiskSummary;
import com.norravo.crminterface.model.DocConvertResponse;
import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.InIMMsgInfo;
import com.norravo.crminterface.model.InvitedMember;
import com.norravo.crminterface.model.LIVE_STATE;
import com.norravo.crminterface.model.LocMemberData;
import com.norravo.crminterface.model.MEDIA_STOP_REASON;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MIXER_ERR_TYPE;
import com.norravo.crminterface.model.MIXER_STATE;
import com.norravo.crminterface.model.MeetingAttr;
import com.norravo.crminterface.model.NDD_EXCEPTION;
import com.norravo.crminterface.model.NETDISK_TYPE;
import com.norravo.crminterface.model.OutIMMsgInfo;
import com.norravo.crminterface.model.OutputInfo;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.RemoteAudioInfo;
import com.norravo.crminterface.model.SC_CMD_DEF;
import com.norravo.crminterface.model.SYNC_MODE;
import com.norravo.crminterface.model.ScreenMarkData;
import com.norravo.crminterface.model.ScreenShareCfg;
import com.norravo.crminterface.model.ScreenShareInfo;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.SubMeetingMember;
import com.norravo.crminterface.model.SvrBroadcastCfg;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VideoSetting;
import com.norravo.crminterface.model.VideoStreamStatic;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WBElementPos;
import com.norravo.crminterface.model.WB_ROTATE_TYPE;
import com.norravo.crminterface.model.WB_SCALE_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zenvavio.clearvoice.CRAudioHelper;

/**
 * Being final, no subclass can override a forwarder and change what listeners receive. Extending
 * CRMeetingCallback lets the meeting core deliver events to this object, and implementing
 * CRAudioHelper.SpeakerCallback adds the one audio-side entry point, notifySpeakerChanged.
 */
final class MeetingCallback extends CRMeetingCallback implements CRAudioHelper.SpeakerCallback {
    /**
     * Serves as the label passed to the manager and also as the monitor that getInstance locks on,
     * so both uses depend on this one constant.
     */
    private static final String TAG = "MeetingCallback";
    /**
     * Static and built when the class loads, so the manager exists before the first getInstance
     * call. Every registration and every posted handler in this class goes through this one
     * object.
     */
    private static final CRCallBackMgr<CRMeetingCallback> mCallBackMgr = new CRCallBackMgr<>(TAG);

    /**
     * Private, so code outside this class gets the relay only through getInstance. The
     * CRAudioHelper registration happens here, so it runs exactly when the single instance is
     * first built. From then on, speaker changes arrive at notifySpeakerChanged below.
     */
    private MeetingCallback() {
        CRAudioHelper.getInstance().setSpeakerCallback(this);
    }

    /**
     * Null until the first getInstance call. It is assigned only inside the synchronized block and
     * never reset, so once set it stays the same object.
     */
    private static MeetingCallback mInstance = null;

    /**
     * Lazy creation under a lock on TAG. The null test and the construction share one synchronized
     * block, so two threads that call at the same moment cannot both see null. Without that, two
     * relays would be built and the constructor's CRAudioHelper registration would run twice.
     */
    static public MeetingCallback getInstance() {
        synchronized (TAG) {
            if (mInstance == null)
                mInstance = new MeetingCallback();
        }
        // Read after the lock is released. Because mInstance is only ever written once, from null
        // to an object, every call after the first gets that same object back.
        return mInstance;
    }

    /**
     * Adds a listener to the manager that every forwarder below posts through. How a null or
     * repeated listener is handled is up to mCallBackMgr, since this method passes the argument on
     * unchanged.
     */
    public void registerCallback(CRMeetingCallback cr) {
        mCallBackMgr.registerCallback(cr);
    }

    /**
     * Removes a listener from that same manager. The relay itself stays registered with
     * CRAudioHelper, so speaker events keep arriving here whether or not any listener remains.
     */
    public void unregisterCallback(CRMeetingCallback cr) {
        mCallBackMgr.unregisterCallback(cr);
    }

    /**
     * Drops all listeners at once through the manager. mInstance and the CRAudioHelper hook are
     * left untouched, so a later registerCallback works on the same relay without any
     * re-initialisation.
     */
    public void clearCallback() {
        mCallBackMgr.clearCallback();
    }

    /**
     * The only event that comes from CRAudioHelper rather than from the meeting core. speakType is
     * captured by the anonymous handler and passed on unchanged; for example, a value of 2 reaches
     * each listener as notifySpeakerChanged(2).
     */
    @Override
    public void notifySpeakerChanged(final int speakType) {
        // Pattern shared by every forwarder. The handler holds only the captured arguments and
        // makes a single call, so the manager can apply it to as many listeners as it holds.
        // Captured parameters must be final or effectively final for the anonymous class to read
        // them.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifySpeakerChanged(speakType);
            }
        });
    }

    /**
     * fileName is forwarded as the same String reference. Nothing here tests it for null or empty,
     * so a listener sees whatever the core sent.
     */
    @Override
    public void feedbackSuccess(final String fileName) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.feedbackSuccess(fileName);
            }
        });
    }

    /**
     * 输出配置
     *
     * @param cfgDat 配置信息
     */
    @Override
    public void logCfg(final String cfgDat) {
        // The configuration text is forwarded without parsing. Any format check has to happen in a
        // listener, because a malformed string passes through here exactly as received.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.logCfg(cfgDat);
            }
        });
    }

    /**
     * 通知升级客户端版本
     *
     * @param url 客户端版本
     */
    @Override
    public void needUpdateClientVer(final String url) {
        // url is relayed as is. This code neither compares versions nor opens anything; acting on
        // the update notice is left entirely to listeners.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.needUpdateClientVer(url);
            }
        });
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess() {
        // Carries no data, so the handler captures nothing. Listeners learn only that the event
        // happened, not any details of the session.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.loginSuccess();
            }
        });
    }

    /**
     * 登录成功后的后续通知
     */
    @Override
    public void afterLoginSuccess() {
        // A separate event from loginSuccess. This relay imposes no order between the two; any
        // order listeners observe comes from the order the core calls them and from how
        // mCallBackMgr runs the handlers.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.afterLoginSuccess();
            }
        });
    }

    /**
     * 登录失败
     *
     * @param err 错误代码
     * @param url 附加信息
     */
    @Override
    public void loginFailed(final MEETCORE_ERR_DEF err, final String url) {
        // Both values are captured and passed in the same order without substitution. For example,
        // an error code E with a null url reaches each listener as loginFailed(E, null).
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.loginFailed(err, url);
            }
        });
    }

    /**
     * 结束会议回调
     *
     * @param result 错误代码
     */
    @Override
    public void endMeetResult(final MEETCORE_ERR_DEF result) {
        // Success and failure of an end-meeting request both arrive through this one call. There
        // is no branching on the code here, so telling them apart is the listener's job.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.endMeetResult(result);
            }
        });
    }

    /**
     * 会议已停止
     */
    @Override
    public void meetStoped() {
        // The @Override annotation ties this spelling to CRMeetingCallback. Renaming it here alone
        // would fail to compile until the base method changes too.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.meetStoped();
            }
        });
    }

    /**
     * 通知被踢出会议
     *
     * @param operatorID 踢人者的ID
     * @param result     原因
     */
    @Override
    public void beenKickout(final short operatorID, final String result) {
        // operatorID stays a short from start to finish, and the reason string goes out untouched.
        // Nothing is converted or looked up on the way.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.beenKickout(operatorID, result);
            }
        });
    }


    /**
     * 自动结束会议提醒
     *
     * @param counter 剩余时间
     */
    @Override
    public void confirmAutoEnd(final int counter) {
        // counter is a single remaining-time value. No countdown runs here, so a listener that
        // shows a timer has to tick it down itself, for example from 60 toward 0.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.confirmAutoEnd(counter);
            }
        });
    }

    /**
     * 取消自动结束会议申请结果回调
     *
     * @param result 错误代码
     */
    @Override
    public void cancelAutoEndRslt(final MEETCORE_ERR_DEF result) {
        // Result of a request to cancel the auto-end. The cancellation itself is reported
        // separately through autoEndCancelled below, and each of the two is forwarded on its own.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.cancelAutoEndRslt(result);
            }
        });
    }

    /**
     * 自动结束会议已取消
     */
    @Override
    public void autoEndCancelled() {
        // Has no arguments. Listeners learn only that the pending auto-end no longer applies.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.autoEndCancelled();
            }
        });
    }

    /**
     * 连接断开
     */
    @Override
    public void systemDropped() {
        // Announces the dropped connection and nothing more. No reconnect attempt and no state
        // cleanup happen in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.systemDropped();
            }
        });
    }

    /**
     * 网络状态
     *
     * @param level 状态等级
     */
    @Override
    public void netState(final int level) {
        // level is passed through without clamping or mapping to a range. A listener therefore has
        // to cope with any int the core sends.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.netState(level);
            }
        });
    }

    /**
     * Same relay shape as netState, but for voice quality. level is forwarded with no range check.
     */
    @Override
    public void voiceState(final int level) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.voiceState(level);
            }
        });
    }

    /**
     * 登录状态改变
     */
    @Override
    public void loginStateChanged() {
        // Signals only that the login state changed. The new state is not part of the call, so
        // listeners have to read it from elsewhere.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.loginStateChanged();
            }
        });
    }

    /**
     * 通知加入子会议
     *
     * @param operID         操作者
     * @param inviteJsonDate 子会议信息
     */
    @Override
    public void notifyJoinSubMeeting(final short operID, final String inviteJsonDate) {
        // The invitation string is not parsed here. A malformed or empty value reaches listeners
        // unchanged, alongside the operator's terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyJoinSubMeeting(operID, inviteJsonDate);
            }
        });
    }

    /**
     * 角色变更通知（观众，嘉宾，主持人等）
     *
     * @param operID    终端ID
     * @param oldActorType 老角色
     * @param newActorType 新角色
     */
    @Override
    public void actorTypeChanged(final short operID, final char oldActorType, final char newActorType) {
        // The roles travel as raw char values, not as an enum. Nothing here maps them, so a
        // listener comparing oldActorType with newActorType must use the same char codes the core
        // uses.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.actorTypeChanged(operID, oldActorType, newActorType);
            }
        });
    }

    /**
     * 通知分组讨论状态改变
     *
     * @param curState      当前分组讨论信息
     * @param preState      此前的分组讨论信息
     * @param operPcid      操作者的唯一ID
     */
    @Override
    public void notifyBreakoutRoomsStateChanged(final BreakoutRoomsCfg curState, final BreakoutRoomsCfg preState, final String operPcid) {
        // The current and previous BreakoutRoomsCfg objects go to every listener as the same two
        // references. If one listener mutates either object, listeners whose handle runs
        // afterwards see the change.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyBreakoutRoomsStateChanged(curState, preState, operPcid);
            }
        });
    }

    /**
     * 通知分组中成员列表的改变
     *
     * @param infos         分组成员信息
     * @param operPcid      操作者的唯一ID
     */
    @Override
    public void notifyUpdateBreakoutRoomMembers(final ArrayList<BreakoutRoomInfo> infos, final String operPcid) {
        // The ArrayList is captured by reference, not copied. It is shared by the caller and all
        // listeners, so an edit made by any of them shows up for any listener whose handle runs
        // later.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyUpdateBreakoutRoomMembers(infos, operPcid);
            }
        });
    }

    /**
     * 某个人的角色发生的改变
     *
     * @param operID        操作者的ID
     * @param srcTermID     源终端ID
     * @param dstTermID     目标终端ID
     * @param actorValue    变更的角色
     */
    @Override
    public void memberActorChanged(final short operID, final short srcTermID, final short dstTermID, final char actorValue) {
        // Three short values sit next to each other here. If srcTermID and dstTermID were swapped
        // in the handler, the code would still compile and listeners would silently get the
        // meaning reversed, so the argument order must match the parameter order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.memberActorChanged(operID, srcTermID, dstTermID, actorValue);
            }
        });
    }

    /**
     * 某个人的昵称发生了改变
     *
     * @param operID     操作者的ID
     * @param dstTermID  被改名的终端ID
     * @param nickname   旧昵称
     */
    @Override
    public void nicknameChanged(final short operID, final short dstTermID, final String nickname) {
        // operID and dstTermID are both short, so the compiler cannot catch them being passed in
        // the wrong order. The string is forwarded exactly as received.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.nicknameChanged(operID, dstTermID, nickname);
            }
        });
    }

    /**
     * 自己的权限改变
     */
    @Override
    public void rightChanged() {
        // A bare signal. The changed rights are not carried in the call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.rightChanged();
            }
        });
    }

    /**
     * 会议选项改变
     */
    @Override
    public void optionChanged() {
        // Same shape as rightChanged: listeners are told that the options changed, but not what
        // the new options are.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.optionChanged();
            }
        });
    }

    /**
     * 成员入会通知
     *
     * @param termID  成员
     * @param isBeOut 是否为重新入会
     */
    @Override
    public void entered(final short termID, final boolean isBeOut) {
        // Traced example: entered((short) 7, true) builds a handler that calls entered(7, true) on
        // each listener it is applied to. isBeOut is never read in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.entered(termID, isBeOut);
            }
        });
    }

    /**
     * 成员出会通知
     *
     * @param operatorID 操作者
     * @param member     成员信息
     * @param content    离开原因
     */
    @Override
    public void left(final short operatorID, final LocMemberData member, final String content) {
        // The LocMemberData object is handed over as one shared reference, together with the
        // operator ID and the reason text. It is not copied for each listener.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.left(operatorID, member, content);
            }
        });
    }

    /**
     * 获取等候室成员结果
     *
     * @param list   当前获取到的成员列表
     * @param pollingCookie 串
     */
    @Override
    public void getWaitingMembersRslt(final ArrayList<SubMeetingMember> list, final String pollingCookie) {
        // The member list and pollingCookie reach every listener as the same references. This
        // relay keeps no record of earlier polls, so each call stands alone.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getWaitingMembersRslt(list, pollingCookie);
            }
        });
    }

    /**
     * 成员绑定回调
     *
     * @param termID1 成员1
     * @param termID2 成员2
     */
    @Override
    public void memberBinded(final short termID1, final short termID2) {
        // The two terminal IDs are forwarded in the order received. They are not sorted and not
        // checked against each other, so even a pair with equal IDs passes through.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.memberBinded(termID1, termID2);
            }
        });
    }

    /**
     * 绑定成功
     */
    @Override
    public void bindSuccess() {
        // Carries no data; listeners learn only that the bind succeeded.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.bindSuccess();
            }
        });
    }

    /**
     * 解绑成功
     */
    @Override
    public void unbindSuccess() {
        // The unbind counterpart of bindSuccess, and equally empty of data.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.unbindSuccess();
            }
        });
    }

    /**
     * 房间被锁状态变化
     *
     * @param bLocked true被锁，false解锁
     */
    @Override
    public void roomStateChanged(final boolean bLocked) {
        // No previous lock state is kept here. If the core reports the same bLocked value twice,
        // listeners receive both calls and must tolerate the repeat.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.roomStateChanged(bLocked);
            }
        });
    }

    /**
     * 获取PSTN会议号回调
     *
     * @param pstnNum 会议PSTN号
     */
    @Override
    public void getPSTNNumber(final String pstnNum) {
        // Despite the get prefix, this is a result notification. The number comes in from the core
        // and is pushed out to listeners; nothing is fetched here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getPSTNNumber(pstnNum);
            }
        });
    }

    /**
     * 设置PSTN会议号回调
     *
     * @param bSuccess 是否成功
     * @param pstnNum  会议PSTN号
     */
    @Override
    public void setPSTNNumber(final boolean bSuccess, final String pstnNum) {
        // Likewise a result rather than a setter. No field on this object changes; the success
        // flag and the number are only relayed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setPSTNNumber(bSuccess, pstnNum);
            }
        });
    }

    /**
     * 获取PIN码回调
     *
     * @param pin PIN码
     */
    @Override
    public void getPIN(final String pin) {
        // The PIN is not stored on this object. The string passed in this call is the only copy
        // listeners get through the relay.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getPIN(pin);
            }
        });
    }

    /**
     * 获取自己的信息回调
     *
     * @param me 自己的信息
     */
    @Override
    public void getMyDetail(final Contact me) {
        // The local user's Contact is handed to each listener by reference. There is no cache here
        // for later reads.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getMyDetail(me);
            }
        });
    }

    /**
     * 用户进入等候室通知
     *
     * @param dstSubMm 进入等候室的用户
     */
    @Override
    public void notifyEnterWaitingRoom(final SubMeetingMember dstSubMm) {
        // Carries one SubMeetingMember per call. Several people entering arrive as several calls,
        // and each call produces its own handler.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyEnterWaitingRoom(dstSubMm);
            }
        });
    }

    /**
     * 用户离开等候室通知
     *
     * @param dstPCId 用户Id
     * @param uuid    离开原因
     */
    @Override
    public void notifyLeftWaitingRoom(final String dstPCId, final String uuid) {
        // Unlike most events here, the member is identified by a String PC id rather than a short
        // terminal ID. Both strings pass through untouched.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyLeftWaitingRoom(dstPCId, uuid);
            }
        });
    }

    /**
     * 设备视频状态变化通知
     *
     * @param operID 操作者
     * @param termID 人
     * @param vsOld  老的状态
     * @param vsNew  新的状态
     */
    @Override
    public void videoStatus(final short operID, final short termID, final VSTATUS vsOld, final VSTATUS vsNew) {
        // Both the old and the new VSTATUS are forwarded. Calls where the two are equal are not
        // filtered out here, so listeners can receive no-change transitions.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.videoStatus(operID, termID, vsOld, vsNew);
            }
        });
    }

    /**
     * 设备音频状态变化通知
     *
     * @param operID         操作者
     * @param termID         人
     * @param asOld          老的状态
     * @param asNew          新的状态
     * @param muteAllChanged 是否为全部禁音控制
     */
    @Override
    public void audioStatus(final short operID, final short termID, final ASTATUS asOld, final ASTATUS asNew, final boolean muteAllChanged) {
        // muteAllChanged travels with each per-member change so a listener can tell a bulk change
        // from a single one. The flag has no effect inside this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.audioStatus(operID, termID, asOld, asNew, muteAllChanged);
            }
        });
    }

    /**
     * optId is the only value carried. No list of affected members comes with this event.
     */
    @Override
    public void allAudioClose(final short optId) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.allAudioClose(optId);
            }
        });
    }

    /**
     * 有人来敲门
     *
     * @param contact 敲门人的详情
     * @param roomID  敲门原因
     */
    @Override
    public void roomKnocked(final Contact contact, final String roomID) {
        // The knocking Contact and the room string are forwarded together. Nothing here answers
        // the knock; any response is up to listeners.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.roomKnocked(contact, roomID);
            }
        });
    }

    /**
     * 设置主讲失败
     */
    @Override
    public void setDemoFail() {
        // Reports only that the attempt to set a presenter failed. No target and no reason are
        // carried.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setDemoFail();
            }
        });
    }

    /**
     * 设置主持人失败
     *
     * @param termId 被设置的人
     * @param bDemo  是否密码错误
     */
    @Override
    public void setHostFail(final short termId, final boolean bDemo) {

        // termId and the flag are forwarded as given. This class never reads the flag, so its
        // meaning is whatever the core assigns to it.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setHostFail(termId, bDemo);
            }
        });

    }

    /**
     * 设置助理失败
     *
     * @param termId     被设置的人
     * @param isAssistan 设为助理或取消助理
     */
    @Override
    public void setAssistantFail(final short termId, final boolean isAssistan) {
        // One method covers both directions, setting and removing the assistant role. The boolean
        // tells listeners which one failed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setAssistantFail(termId, isAssistan);
            }
        });
    }

    /**
     * No detail about which option failed is carried in this call.
     */
    @Override
    public void setOptionFail() {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setOptionFail();
            }
        });
    }

    /**
     * 踢人结果
     *
     * @param termId  被踢的一个人
     * @param err 错误说明
     */
    @Override
    public void kickoutRsp(final short termId, final MEETCORE_ERR_DEF err) {
        // The response to a kick this client requested, separate from beenKickout, which reports
        // this client being removed. termId identifies the target and err the outcome.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.kickoutRsp(termId, err);
            }
        });

    }

    /**
     * 设置房间锁返回
     *
     * @param bLock    本次的设置
     * @param result 错误说明
     */
    @Override
    public void lockRoomRslt(final boolean bLock, final MEETCORE_ERR_DEF result) {
        // bLock echoes what was requested, and result says whether it worked. The room's actual
        // lock state arrives separately through roomStateChanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.lockRoomRslt(bLock, result);
            }
        });
    }

    /**
     * 设置昵称失败
     *
     * @param termId 失败的人
     */
    @Override
    public void setNicknameFail(final short termId) {
        // The rename-failure path that carries only the terminal ID. setNicknameRsp below carries
        // the error code and the name, and listeners may receive either one.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {

                crMeetingCallback.setNicknameFail(termId);
            }
        });
    }

    /**
     * 重命名回调
     *
     * @param err    错误信息
     * @param termID 被修改名字的用户ID
     * @param name   新昵称
     */
    @Override
    public void setNicknameRsp(final MEETCORE_ERR_DEF err, final short termID, final String name) {
        // Error code, target terminal and name are relayed in that order. A successful rename and
        // a failed one both come through this same call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setNicknameRsp(err, termID, name);
            }
        });
    }

    /**
     * 设置议程回调
     *
     * @param bUploadSuccess 结果，true成功，false失败
     */
    @Override
    public void setAgendRsp(final boolean bUploadSuccess) {
        // Only the success flag of the agenda upload is carried. The agenda text itself comes
        // through agendaUpdate.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setAgendRsp(bUploadSuccess);
            }
        });
    }

    /**
     * 会议议程更新
     *
     * @param agendaTxt 议程详情
     */
    @Override
    public void agendaUpdate(final String agendaTxt) {
        // Delivers the full agenda text. Nothing is stored here, so each call replaces nothing in
        // this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.agendaUpdate(agendaTxt);
            }
        });
    }

    /**
     * 设置会议主题回调
     *
     * @param bUploadSuccess 结果
     */
    @Override
    public void setSubjectRsp(final boolean bUploadSuccess) {
        // Only a success flag is carried; the new subject arrives separately through
        // subjectUpdate.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setSubjectRsp(bUploadSuccess);
            }
        });
    }

    /**
     * 会议主题有更新
     *
     * @param strNewSubject 会议主题
     */
    @Override
    public void subjectUpdate(final String strNewSubject) {
        // The new subject string is forwarded without trimming or validation.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.subjectUpdate(strNewSubject);
            }
        });
    }

    /**
     * 有人申请主讲
     *
     * @param ID 申请者ID
     */
    @Override
    public void applyDemo(final short ID) {
        // ID is the applicant's terminal ID. Nothing in this class grants or refuses the request.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.applyDemo(ID);
            }
        });
    }

    /**
     * 申请主讲失败
     */
    @Override
    public void applyDemoFailed() {
        // Carries no reason; listeners learn only that their own application failed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.applyDemoFailed();
            }
        });
    }

    /**
     * 是否允许申请主讲
     *
     * @param allow true允许，false拒绝
     */
    @Override
    public void allowDemoEx(final boolean allow) {
        // allow is relayed as is. No local flag records it, so listeners keep track of it if
        // needed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.allowDemoEx(allow);
            }
        });
    }

    /**
     * 主讲申请被拒绝
     */
    @Override
    public void applyDemoReject(final short operatorID, final short dstID) {
        // The refusing operator comes first and the applicant second. Both are short, so swapping
        // them would still compile while reversing their meaning for listeners.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.applyDemoReject(operatorID, dstID);
            }
        });
    }

    /**
     * 申请会议助理失败
     */
    @Override
    public void applyAssistantFailed() {
        // Like applyDemoFailed, this carries no data beyond the fact that the application failed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.applyAssistantFailed();
            }
        });
    }

    /**
     * 服务器端通知更新
     *
     * @param leightState 通知ID
     */
    @Override
    public void serverNotifyUpdate(final int leightState)// 服务器端通知更新
    {
        // Overloaded with the String version below. Java picks the overload from the static
        // argument type, so an int call always lands here and reaches the listener's int overload,
        // never the String one.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.serverNotifyUpdate(leightState);
            }
        });

    }

    /**
     * 服务器端通知更新（带通知信息）
     *
     * @param noticeState 通知信息
     */
    @Override
    public void serverNotifyUpdate(final String noticeState) {
        // The String overload forwards to the listener's String serverNotifyUpdate. This keeps the
        // two kinds of notice apart all the way through.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.serverNotifyUpdate(noticeState);
            }
        });
    }

    /**
     * 通知哪些人的应用程序激活或者停止状态
     *
     * @param actives 状态是激活的TermID
     * @param deactives 状态是停止的TermID
     */
    @Override
    public void updateAppStatus(final List<Short> actives, final List<Short> deactives) {
        // Two lists of boxed Short terminal IDs are passed as shared references. Nothing here
        // checks for null, empty or overlapping lists.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.updateAppStatus(actives, deactives);
            }
        });
    }

    /**
     * 通知会议成员列表可见性改变
     */
    @Override
    public void memberVisibleChanged(final Map<Short, LocMemberData> locCtxRmMember) {
        // The whole map, keyed by Short terminal ID, is passed. It is the same map object for
        // every listener, so an edit by one listener is visible to the next.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.memberVisibleChanged(locCtxRmMember);
            }
        });
    }

    /**
     * 查询用户状态结果
     *
     * @param mapResp 用户状态
     */
    public void getUserStatusRsp(final Map<String, String> mapResp) {
        // The map of String to String is passed without being inspected. Listeners read both keys
        // and values exactly as the core built them.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getUserStatusRsp(mapResp);
            }
        });
    }

    /**
     * 申请查询用户状态失败
     */
    public void getUserStatusFailed(final short nFlag) {
        // nFlag is forwarded as a raw short. It is not mapped to an error type here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getUserStatusFailed(nFlag);
            }
        });
    }

    /**
     * 网络检测结果通知
     */
    @Override
    public void notifyNetDetectResults(final short termID, final int netLevel, final boolean isWifi) {
        // The terminal ID, level and Wi-Fi flag are captured together in one handler, so a
        // listener gets all three values of one result in a single call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyNetDetectResults(termID, netLevel, isWifi);
            }
        });
    }

    /**
     * 通知切换到电话
     */
    @Override
    public void notifySwitchToPhone(final short termID) {
        // Carries only the terminal ID that is switching to phone.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifySwitchToPhone(termID);
            }
        });
    }

    /**
     * 成员IVR状态改变
     */
    @Override
    public void IVRStatusChange(final short operID, final boolean bIvr) {
        // The capitalised name must match CRMeetingCallback exactly; with @Override, any mismatch
        // in name or parameters fails to compile.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.IVRStatusChange(operID, bIvr);
            }
        });
    }

    /**
     * 子会议相关状态改变事件
     */
    @Override
    public void SubMeetingStateChanged(final int state) {
        // state is a raw int, not an enum. Its mapping to actual states is not defined anywhere in
        // this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.SubMeetingStateChanged(state);
            }
        });
    }


    /**
     * 通知1v1子会议状态启动
     *
     * @param peerID 子会议里另一个人
     */
    @Override
    public void notifyStart1v1SubMeeting(final short peerID) {
        // peerID, the other party in the 1v1 sub-meeting, is forwarded unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStart1v1SubMeeting(peerID);
            }
        });
    }

    /**
     * 通知1v1子会议状态停止
     *
     * @param operID 子会议里另一个人
     */
    @Override
    public void notifyStop1v1SubMeeting(final short operID) {
        // The stop counterpart of notifyStart1v1SubMeeting. Only a short ID is carried.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStop1v1SubMeeting(operID);
            }
        });
    }

    /**
     * 发起子会议的结果
     */
    @Override
    public void notifyStart1v1SubMeetingRslt(final short optID, final boolean bSuccess) {
        // The result of a 1v1 start request, with the operator's ID and a success flag. It is
        // separate from the start notice itself.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStart1v1SubMeetingRslt(optID, bSuccess);
            }
        });
    }

    /**
     * 1v1子会议模式改变
     */
    @Override
    public void wdt1v1SubMeetingModeChanged(final int model) {
        // model is an int passed through without interpretation.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.wdt1v1SubMeetingModeChanged(model);
            }
        });
    }

    /**
     * 通知锁定UI
     *
     * @param UILockStatus UI锁定状态
     */
    @Override
    public void notifyAppUILocked(final int UILockStatus) {
        // UILockStatus is an int status forwarded as is. No UI is locked by this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyAppUILocked(UILockStatus);
            }
        });
    }

    /**
     * 发送终端消息的结果
     *
     * @param err    错误信息
     * @param arName 模块名
     * @param arJson 任务ID
     * @param arFile cookie
     */
    @Override
    public void terminalMsgRslt(final MEETCORE_ERR_DEF err, final String arName, final String arJson, final String arFile) {
        // Three Strings follow the error code. A swap among arName, arJson and arFile would still
        // compile, so the order in the handler must stay identical to the parameter order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.terminalMsgRslt(err, arName, arJson, arFile);
            }
        });
    }

    /**
     * 收到终端消息
     *
     * @param arName 模块名
     * @param arJson JSON数据
     * @param srcID  源地址
     */
    @Override
    public void notifyTerminalMsg(final String arName, final String arJson, final short srcID) {
        // The message body is not parsed here. srcID comes last here and keeps that position in
        // the handler.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyTerminalMsg(arName, arJson, srcID);
            }
        });
    }

    /**
     * 收到投票结果更新通知
     *
     * @param count 总投票数
     */
    @Override
    public void notifyVoteCountChanged(final int count) {
        // A total rather than an increment. If the count goes from 3 to 5, listeners receive 5, so
        // a listener should overwrite its stored value instead of adding to it.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyVoteCountChanged(count);
            }
        });
    }

    /**
     * 通知成员SCEP状态改变
     *
     * @param termId SCEP状态改变的成员ID
     */
    public void notifySCEPChanged(final short termId) {
        // The handler parameter has a different name in this method, but the behaviour matches the
        // other forwarders. Only the member ID is carried, not that member's new state.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.notifySCEPChanged(termId);
            }
        });
    }

    /**
     * 会议自定义属性变更
     *
     * @param keys 属性的键
     */
    @Override
    public void notifyMeetingAttrsChanged(final ArrayList<String> keys) {
        // The keys-only overload. The three-map overload further below carries the added, updated
        // and removed entries, and each overload forwards to the listener's matching one, chosen
        // at compile time.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyMeetingAttrsChanged(keys);
            }
        });
    }

    /**
     * 获取会议所有属性成功
     *
     * @param attrs  获取到的会议所有属性
     * @param cookie 调用时传入的唯一标识
     */
    public void getMeetingAllAttrsSuccess(final HashMap<String, MeetingAttr> attrs, final String cookie) {
        // cookie is returned unchanged alongside the attribute map. This relay keeps no table of
        // pending requests, so pairing a result with its request is left to the listener.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getMeetingAllAttrsSuccess(attrs, cookie);
            }
        });
    }

    /**
     * 获取会议所有属性失败
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void getMeetingAllAttrsFail(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // The failure twin of getMeetingAllAttrsSuccess. The error code and cookie are forwarded
        // as received.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getMeetingAllAttrsFail(errCode, cookie);
            }
        });
    }

    /**
     * 重置会议自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void resetMeetingAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // The first of four meeting-attribute result callbacks that share the (error code, cookie)
        // shape. Keeping them as separate methods lets a listener tell which operation finished
        // without decoding the cookie.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.resetMeetingAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 增加或更新会议自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void addOrUpdateMeetingAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of an add-or-update of meeting attributes. Success and failure both
        // arrive here, told apart by errCode.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.addOrUpdateMeetingAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 删除会议自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void delMeetingAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of a delete. As with the other attribute results, no retry or
        // rollback happens in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delMeetingAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 清空会议自定义属性结果
     *
     * @param errCode            错误码
     * @param cookie             调用时传入的唯一标识
     */
    public void clearMeetingAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of clearing all meeting attributes. It takes the same two arguments
        // as the other results and is forwarded the same way.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.clearMeetingAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 获取用户自定义属性成功
     *
     * @param attrsMap 用户为key，自定义属性map为value的对象
     * @param cookie   调用时传入的唯一标识
     */
    public void getUserAttrsSuccess(final Map<String, Map<String, String>> attrsMap, final String cookie) {
        // A nested map: the outer key is the user and the inner map holds that user's attributes.
        // Both levels are shared references, not copies.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getUserAttrsSuccess(attrsMap, cookie);
            }
        });
    }

    /**
     * 获取用户自定义属性失败
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void getUserAttrsFail(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // The failure counterpart of getUserAttrsSuccess, carrying only the code and the cookie.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getUserAttrsFail(errCode, cookie);
            }
        });
    }

    /**
     * 设置用户自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void setUserAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of replacing a user's attributes. Success and failure are told apart
        // only by errCode.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setUserAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 增加或更新用户自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void addOrUpdateUserAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of an add-or-update of user attributes, with the same shape as the
        // meeting-level version above.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.addOrUpdateUserAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 通知会议中用户自定义属性变更
     *
     * @param termIds 有自定义属性变更的用户ID
     */
    public void notifyUserAttrsChanged(final ArrayList<Short> termIds) {
        // Only the IDs of users whose attributes changed are sent, as boxed Short values in a
        // shared list. The attributes themselves are not part of this call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyUserAttrsChanged(termIds);
            }
        });
    }

    /**
     * 删除用户自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void delUserAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of deleting user attributes.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delUserAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 清空所有用户自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void clearAllUserAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of clearing every user's attributes. clearUserAttrsRslt below covers
        // the narrower clear, and the two stay separate methods.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.clearAllUserAttrsRslt(errCode, cookie);
            }
        });
    }

    /**
     * 清空用户自定义属性结果
     *
     * @param errCode 错误码
     * @param cookie  调用时传入的唯一标识
     */
    public void clearUserAttrsRslt(final MEETCORE_ERR_DEF errCode, final String cookie) {
        // Reports the result of the narrower clear. It is forwarded independently of
        // clearAllUserAttrsRslt.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.clearUserAttrsRslt(errCode, cookie);
            }
        });
    }


    /**
     * 会议自定义属性变更
     *
     * @param adds    新增的属性
     * @param updates 更新的属性
     * @param dels    删除的属性键
     */
    @Override
    public void notifyMeetingAttrsChanged(final HashMap<String, MeetingAttr> adds, final HashMap<String, MeetingAttr> updates, final ArrayList<String> dels) {
        // The detailed overload carries three collections: added entries, updated entries and
        // deleted keys. All three are shared references, and an empty map or list passes through
        // unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyMeetingAttrsChanged(adds, updates, dels);
            }
        });
    }

    /**
     * AI-聊天失败
     *
     * @param erscode 错误码
     */
    @Override
    public void aiChatFailed(final MEETCORE_ERR_DEF erscode) {
        // The error code alone is carried. Any partial reply already delivered through
        // notifyChatResponse is not withdrawn here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.aiChatFailed(erscode);
            }
        });
    }

    /**
     * AI-聊天通知回调
     *
     * @param strDat  数据
     * @param bFinish 是否已完成
     */
    @Override
    public void notifyChatResponse(final String strDat, final boolean bFinish) {
        // If the core sends a reply in pieces, each piece becomes its own call and its own
        // handler. A listener joins the strDat values until one arrives with bFinish true.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyChatResponse(strDat, bFinish);
            }
        });
    }

    /**
     * 会议总结失败
     *
     * @param erscode 错误码
     */
    @Override
    public void summaryMeetingFailed(final MEETCORE_ERR_DEF erscode) {
        // The failure path for summaries, mirroring aiChatFailed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.summaryMeetingFailed(erscode);
            }
        });
    }

    /**
     * 会议总结通知回调
     *
     * @param strDat  数据
     * @param bFinish 是否已完成
     */
    @Override
    public void notifySummaryMeeting(final String strDat, final boolean bFinish) {
        // Has the same piece-by-piece shape as notifyChatResponse: strDat fragments with a
        // completion flag that is forwarded untouched.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifySummaryMeeting(strDat, bFinish);
            }
        });
    }


    /**
     * 收到同传开始/停止通知
     *
     * @param operID       操作者
     * @param isBeginTrans true开始，false停止
     */
    @Override
    public void notifyInterpretationState(final short operID, final boolean isBeginTrans) {
        // The operator and the start or stop flag are relayed. No interpretation state is kept
        // here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyInterpretationState(operID, isBeginTrans);
            }
        });
    }

    /**
     * 通知谁是同传
     *
     * @param termID 同传人员ID
     */
    @Override
    public void notifyInterpretorChanged(final short termID) {
        // Carries only the interpreter's terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyInterpretorChanged(termID);
            }
        });
    }

    /**
     * 通知某个人邀请会议的状态
     * <p>
     * invitedMember 成员信息
     */
    public void inviteContactStateChanged(final InvitedMember invitedMember) {
        // Carries one InvitedMember per call, passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.inviteContactStateChanged(invitedMember);
            }
        });
    }

    /**
     * 获取可以被邀请的联系人回调
     * <p>
     * bSuccess true成功，false失败
     */
    public void getInviteContacts(final boolean bSuccess) {
        // Only success or failure is relayed. The contacts themselves are not part of this call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getInviteContacts(bSuccess);
            }
        });
    }

    /**
     * 邀请联系人结果
     * <p>
     * contactList 联系人列表
     */
    public void inviteContactsRsp(final ArrayList<Contact> contactList) {
        // The contact list is shared with listeners as is; the order of its entries is kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.inviteContactsRsp(contactList);
            }
        });
    }

    /**
     * 邀请联系人失败
     * <p>
     * errCode 错误码
     * contactList 失败的联系人列表
     */
    public void inviteContactsFail(final MEETCORE_ERR_DEF errCode, final ArrayList<Contact> contactList) {
        // The failed contacts come as a shared list together with one error code, which applies to
        // the whole list.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.inviteContactsFail(errCode, contactList);
            }
        });
    }

    /**
     * 网络状态评分
     *
     * @param netScore 网络评分
     */
    public void NetStateValue(final int netScore) {
        // A numeric network score, separate from netState's level. It is forwarded with no range
        // check.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.NetStateValue(netScore);
            }
        });
    }

    /**
     * 声音状态评分
     *
     * @param vocScore 声音评分
     */
    public void VocStateValue(final int vocScore) {
        // A voice score, forwarded with no range check, just like NetStateValue.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.VocStateValue(vocScore);
            }
        });
    }

    /**
     * 本地WiFi环境差
     */
    public void locWiFiDetectBad() {
        // Carries no data; listeners learn only that the local Wi-Fi was detected as poor.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.locWiFiDetectBad();
            }
        });
    }

    /**
     * 网络通路中断通知
     */
    public void PathBreak() {
        // Carries no data. As with systemDropped, no recovery is attempted in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.PathBreak();
            }
        });
    }

    /**
     * 延时测速结果
     *
     * @param delay 测速结果
     */
    public void UpingRslt(final DelayInfo delay) {
        // The DelayInfo result is passed by reference to every listener.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.UpingRslt(delay);
            }
        });
    }

    /**
     * 通知SC消失
     */
    public void notifySCLost() {
        // Carries no data; listeners learn only that the SC was lost.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifySCLost();
            }
        });
    }

    /**
     * 启动/停止视频墙
     *
     * @param bLocMake 是否开启
     */
    public void startVideoWall(final boolean bLocMake, final short operId) {
        // Named like a command, but it only forwards. No video wall is started here; bLocMake and
        // operId go on to listeners.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startVideoWall(bLocMake, operId);
            }
        });
    }

    /**
     * 通知打开视频
     *
     * @param termID 操作者
     */
    public void notifyOpenVideo(final short termID) {
        // Carries only the terminal ID from the javadoc. No video is opened here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyOpenVideo(termID);
            }
        });
    }

    /**
     * 收到成员视频数据
     */
    public void memberVideoData(final UsrCamID locCam, final long grp) {
        // grp is a long and is not narrowed, so the full 64-bit value reaches listeners.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.memberVideoData(locCam, grp);
            }
        });
    }

    /**
     * 视频编码数据通知
     *
     * @param pVideoData 编码的数据
     * @param lenVideo   时间戳
     * @param allowSend2Net 摄像头
     */
    public void videoEncData(final byte[] pVideoData, final int lenVideo, final UsrCamID allowSend2Net) {
        // The byte array is not copied, so every listener gets the same array. If the caller
        // reuses that buffer for the next frame before a handler runs, the listener reads the
        // newer bytes; lenVideo is not checked against the array length.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.videoEncData(pVideoData, lenVideo, allowSend2Net);
            }
        });
    }


    /**
     * 请求视频关键帧
     */
    public void askSipForVideoIFrame() {
        // Carries no data; listeners learn only that a key frame is requested.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.askSipForVideoIFrame();
            }
        });
    }

    /**
     * 更新视频编码档次
     *
     * @param nProfileLevel 档次
     */
    public void updateVideoProfileLevel(final int nProfileLevel) {
        // The profile level is an int forwarded unchanged, with no range check here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.updateVideoProfileLevel(nProfileLevel);
            }
        });
    }

    /**
     * 视频布局变化通知
     *
     * @param vlo 视频墙模式
     */
    public void updateVideoLayout(final VIDEO_WALL_MODE vlo) {
        // The VIDEO_WALL_MODE value is forwarded as is.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.updateVideoLayout(vlo);
            }
        });
    }

    /**
     * 主视频改变
     *
     * @param lastVideo 上一次的主视频
     * @param currVideo      当前的主视频
     */
    public void mainVideoChanged(final UsrCamID lastVideo, final UsrCamID currVideo) {
        // Both the previous and the current UsrCamID are passed, so a listener can handle the
        // switch in a single call. Neither is checked for null here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mainVideoChanged(lastVideo, currVideo);
            }
        });
    }

    /**
     * 视频列表模式发生变化
     */
    public void videoListModeChanged() {
        // A bare signal; the new list mode is not carried.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.videoListModeChanged();
            }
        });
    }

    /**
     * 通知设备打开结果
     *
     * @param bopted 打开结果，true为成功，false为不成功
     */
    public void openDevRslt(final String devId, final boolean bopted) {
        // One device and one outcome per call, so results for several devices arrive as several
        // calls.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.openDevRslt(devId, bopted);
            }
        });
    }

    /**
     * 获取视频设置
     *
     * @param vsetting 视频设置
     * @param locId    终端ID
     */
    public void getVideoSetting(final VideoSetting vsetting, final short locId) {
        // A result notification despite the get prefix. The VideoSetting arrives from the core,
        // and the terminal ID tells whose setting it is.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getVideoSetting(vsetting, locId);
            }
        });
    }


    /**
     * 摄像头数量改变
     */
    public void cammeraNumberChanged(final short locTermID) {
        // Only the terminal ID is given. The new camera count is not part of the call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.cammeraNumberChanged(locTermID);
            }
        });
    }

    /**
     * 用户默认摄像头改变
     * @param operId 终端ID
     * @param bOpen  摄像头ID
     */
    public void userDefCamChanged(final short operId, final short bOpen) {
        // Both values are short, and their order is kept exactly as received.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.userDefCamChanged(operId, bOpen);
            }
        });
    }


    /**
     * 拒绝打开视频通知
     *
     * @param operID 操作者
     */
    public void refuseOpenVideo(final short operID) {
        // Carries only the operator who refused.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.refuseOpenVideo(operID);
            }
        });
    }

    /**
     * 需要降低分辨率来编码
     *
     * @param clhd 原因
     */
    public void needDownVDefinition(final CLOSEHD_REASON clhd) {
        // Reports that resolution needs to drop, with a CLOSEHD_REASON. autoDownVDefinition below
        // reports a drop made automatically, using the same reason type.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.needDownVDefinition(clhd);
            }
        });
    }

    /**
     * 自动降低分辨率来编码
     */
    public void autoDownVDefinition(final CLOSEHD_REASON clhd) {
        // The automatic counterpart of needDownVDefinition. Both forward the reason unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.autoDownVDefinition(clhd);
            }
        });
    }


    /**
     * 开始/停止视频轮询
     *
     * @param bStop    true开始轮询，false停止轮询
     * @param typeMode 轮询间隔
     */
    public void startVideoPolling(final boolean bStop, final int typeMode, final short operID) {
        // The boolean is forwarded with the meaning its javadoc gives, where true starts polling.
        // typeMode and operID go along unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startVideoPolling(bStop, typeMode, operID);
            }
        });
    }

    /**
     * 需要更新VideoWall
     */
    public void updateVideWallVideos(final List<UsrCamID> usrCamIDs, final short optId) {
        // The list of UsrCamID is shared by reference. Its order is kept, which a listener can use
        // as display order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.updateVideWallVideos(usrCamIDs, optId);
            }
        });
    }


    /**
     * 更新视频列表
     *
     * @param lsCam 视频列表
     */
    public void updateVideoListVideos(final List<UsrCamID> lastCamIDs, final List<UsrCamID> lsCam, final short optId) {
        // Two lists of the same type, previous first and then current. A swap would compile, so
        // the handler must keep this order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.updateVideoListVideos(lastCamIDs, lsCam, optId);
            }
        });
    }

    /**
     * 视频流状况
     *
     * @param speedData 视频流统计
     */
    public void videoSpeedStatic(final VideoStreamStatic speedData) {
        // The VideoStreamStatic statistics object is passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.videoSpeedStatic(speedData);
            }
        });
    }

    /**
     * 码流是否要发送
     *
     * @param allowSend2Net 摄像头
     * @param sendVOut      是否发送
     */
    public void send2NetState(final UsrCamID allowSend2Net, final boolean sendVOut) {
        // The camera and the flag are forwarded together, so each call describes one camera's send
        // state.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.send2NetState(allowSend2Net, sendVOut);
            }
        });
    }

    /**
     * 摄像头设置通知
     *
     * @param locTermID 终端ID
     */
    public void setCameraNotify(final short locTermID) {
        // Carries only the terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setCameraNotify(locTermID);
            }
        });
    }
    /**
     * 本地音频设备错误
     *
     * @param errType 错误原因
     */
    public void locAudioDevErr(final MEETCORE_ERR_DEF errType) {
        // The error code is forwarded without mapping.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.locAudioDevErr(errType);
            }
        });
    }


    /**
     * 音频开启失败
     */
    public void openMicErr(final short id, final MEETCORE_ERR_DEF err) {
        // Carries the terminal and the error code. No retry is attempted here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.openMicErr(id, err);
            }
        });

    }

    /**
     * 发言者发生改变
     *
     * @param locTermID	发言者ID
     */
    public void speakerChanged(final short locTermID) {
        // Different from notifySpeakerChanged at the top: this one comes from the meeting core
        // with a terminal ID, while that one comes from CRAudioHelper with an int type.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.speakerChanged(locTermID);
            }
        });
    }

    /**
     * 能量级别更新
     *
     * @param oldEng 上一次的能量级别
     * @param newEng 这一次的能量级别
     */
    public void inputEnergyUpdate(final short tID, final int oldEng, final int newEng) {
        // Both the old and the new levels are sent. For example, a change from 10 to 40 arrives as
        // (tID, 10, 40), and no threshold here drops small changes.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.inputEnergyUpdate(tID, oldEng, newEng);
            }
        });
    }


    /**
     * 输出能量级别更新
     *
     * @param oldEng 当前能量级别
     */
    public void outputEnergyUpdate(final int oldEng) {
        // Despite the parameter name, the javadoc describes this as the current level. The value
        // is forwarded unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.outputEnergyUpdate(oldEng);
            }
        });
    }


    /**
     * 录制状态改变
     *
     * @param bRecording true录制，false停止
     */
    public void recordStateChange(final boolean bRecording) {
        // The recording flag is relayed as is; no local recording state is kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.recordStateChange(bRecording);
            }
        });
    }

    /**
     * 获取当前录制状态成功
     *
     * @param bRecording true正在录制，false录制停止
     */
    public void getRecordSuccess(final boolean bRecording) {
        // A result notification despite the get prefix, carrying the current recording flag.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getRecordSuccess(bRecording);
            }
        });
    }

    /**
     * 开始录制失败
     *
     * @param err 错误码
     */
    public void startRecordFailed(final MEETCORE_ERR_DEF err) {
        // Only the error code is carried; the recording state is not changed here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startRecordFailed(err);
            }
        });
    }

    /**
     * 停止录制失败
     *
     * @param err 错误码
     */
    public void stopRecordFailed(final MEETCORE_ERR_DEF err) {
        // Mirrors startRecordFailed for the stop request.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.stopRecordFailed(err);
            }
        });
    }


    /**
     * 播放声音片段结束通知
     */
    public void getPlayMusicFinish(final String filePath) {
        // filePath tells listeners which clip finished, since more than one clip may have been
        // started.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getPlayMusicFinish(filePath);
            }
        });
    }


    /**
     * 播放音量通知
     *
     * @param nVolume 播放音量
     */
    public void getPlayMusicVolumn(final int nVolume) {
        // The volume is an int forwarded without range checks.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getPlayMusicVolumn(nVolume);
            }
        });
    }

    /**
     * 停止声音片段
     */
    public void stopPlayMusic() {
        // Carries no data; nothing is stopped by this class itself.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.stopPlayMusic();
            }
        });
    }

    /**
     * 开始声音片段
     */
    public void startPlayMusic() {
        // Carries no data, like stopPlayMusic.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startPlayMusic();
            }
        });
    }

    /**
     * 背景音乐被开启/停止
     *
     * @param sPlay 是否播放
     */
    public void playBackgroundMusic(final short progID, final boolean sPlay) {
        // progID and the play flag are forwarded together in one call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.playBackgroundMusic(progID, sPlay);
            }
        });
    }

    /**
     * 音频设备发生变化
     */
    public void audioDevChanged() {
        // A bare signal; the new device list is not part of the call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.audioDevChanged();
            }
        });
    }

    /**
     * 获取远端音频信息成功
     *
     * @param audioInf 音频信息
     */
    public void getRAudioInfFinished(short tId, RemoteAudioInfo audioInf) {
        // The parameters are not declared final, so capturing them in the anonymous class depends
        // on their being effectively final. Reassigning tId or audioInf in this method would stop
        // it compiling.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getRAudioInfFinished(tId, audioInf);
            }
        });
    }

    /**
     * 获取远端音频信息失败
     *
     * @param tId 端ID
     */
    public void getRAudioInfExcep(final short tId) {
        // Carries only the terminal whose remote audio info could not be fetched.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getRAudioInfExcep(tId);
            }
        });
    }

    /**
     * 音频设置通知
     *
     * @param operatorID 终端ID
     */
    public void setAudioNotify(final short operatorID) {
        // Carries only the operator's terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setAudioNotify(operatorID);
            }
        });
    }

    /**
     * A bare signal with no arguments; the handler captures nothing.
     */
    public void notifyLanLessMicOpen() {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyLanLessMicOpen();
            }
        });
    }

    /**
     * 音频数据送出通知
     */
    public void transAudioData(final byte[] pPCMData) {
        // The PCM array is shared, not copied. If the caller reuses the buffer before a handler
        // runs, that listener reads the newer samples.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.transAudioData(pPCMData);
            }
        });
    }

    /**
     * 音频数据回调
     *
     * @param speakType 音频数据来源类型
     * @param pcmData   回调的PCM数据
     */
    public void audioPCMData(final AUDIO_SIDE_TYPE speakType, final byte[] pcmData) {
        // speakType tells listeners where the audio came from. The PCM bytes are a shared array,
        // and no length or sample format is passed apart from the array itself.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.audioPCMData(speakType, pcmData);
            }
        });
    }

    /**
     * 音频错误
     */
    public void audioErr(final MEETCORE_ERR_DEF errReason) {
        // The error reason is forwarded without mapping.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.audioErr(errReason);
            }
        });
    }

    /**
     * 通知打开麦克风
     */
    public void notifyOpenMic(final short localTID) {
        // Carries only the local terminal ID; no microphone is opened here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyOpenMic(localTID);
            }
        });
    }

    /**
     * The result of a local captions request, forwarded with only the error code.
     */
    @Override
    public void setMyCaptionsRslt(final MEETCORE_ERR_DEF errReason) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setMyCaptionsRslt(errReason);
            }
        });
    }

    /**
     * The language string is passed untouched, including null or empty values.
     */
    public void notifyCaptionsSrcLanguageChange(final short operID, final String szLanguage) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCaptionsSrcLanguageChange(operID, szLanguage);
            }
        });
    }

    /**
     * The CaptionsDat object is passed by reference to each listener.
     */
    @Override
    public void notifyCaptions(final CaptionsDat datCaptions) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCaptions(datCaptions);
            }
        });
    }

    /**
     * 开启转写结果
     *
     * @param err 错误码
     */
    @Override
    public void startTranscriptsRslt(final MEETCORE_ERR_DEF err) {
        // Only the error code of the start request is carried.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startTranscriptsRslt(err);
            }
        });
    }

    /**
     * 停止转写结果
     *
     * @param err 错误码
     */
    @Override
    public void stopTranscriptsRslt(final MEETCORE_ERR_DEF err) {
        // Only the error code of the stop request is carried; the handler parameter name differs,
        // but the behaviour is the same.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.stopTranscriptsRslt(err);
            }
        });
    }

    /**
     * 通知转写状态
     *
     * @param operID     操作者的ID
     * @param isLiving   是否正在进行
     */
    @Override
    public void notifyTranscriptsStateChange(final short operID, final boolean isLiving) {
        // The operator and the active flag are relayed; no transcript state is kept here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyTranscriptsStateChange(operID, isLiving);
            }
        });
    }

    /**
     * 通知转写结果数据
     *
     * @param datCaptions 结果数据
     */
    @Override
    public void notifyTranscriptions(final CaptionsDat datCaptions) {
        // Uses the same CaptionsDat type as notifyCaptions but a separate method, so listeners can
        // keep live captions and transcripts apart.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyTranscriptions(datCaptions);
            }
        });
    }

    /**
     * 主界面当前TAB改变
     *
     * @param mainTab 主TAB ID
     * @param subTab 子TAB ID
     * @param operID 操作者
     */
    public void currentTabChanged(final TabID mainTab, final TabID subTab, final short operID) {
        // mainTab and subTab are both TabID, so their order must be kept, because a swap would
        // still compile.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.currentTabChanged(mainTab, subTab, operID);
            }
        });
    }

    /**
     * Nothing is set on this object. The new mode and the operator are only handed to listeners.
     */
    public void setSyncMode(final SYNC_MODE newMode, final short operID) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setSyncMode(newMode, operID);
            }
        });
    }

    /**
     * 设置全屏
     *
     * @param operID   操作者
     */
    public void setFullScreen(final boolean bFull, final short operID) {
        // Relays the full-screen flag and operator without changing any view here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setFullScreen(bFull, operID);
            }
        });
    }

    /**
     * 开始共享结果
     *
     * @param err 错误码
     */
    public void startShareRsp(final MEETCORE_ERR_DEF err) {
        // The result of a start-share request, carrying only the error code.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startShareRsp(err);
            }
        });
    }

    /**
     * 停止共享结果
     *
     * @param err 错误码
     */
    public void stopShareRsp(final MEETCORE_ERR_DEF err) {
        // The stop counterpart of startShareRsp.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.stopShareRsp(err);
            }
        });
    }

    /**
     * 共享状态改变
     *
     * @param sharing  true为正在共享，false为未在共享
     * @param operID 终端ID
     */
    public void notifyShareStateChanged(final boolean sharing, final short operID) {
        // The flag and the operator are relayed; no share state is kept in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyShareStateChanged(sharing, operID);
            }
        });
    }

    /**
     * 媒体播放信息回调
     *
     * @param msDuration 持续时间
     * @param szPic      宽高
     */
    public void mediaOpened(final int msDuration, final Size szPic) {
        // The duration and the picture Size come in one call, and Size is passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mediaOpened(msDuration, szPic);
            }
        });
    }

    /**
     * 媒体开始播放
     */
    public void mediaStart(final short operID) {
        // Carries only the operator who started playback.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mediaStart(operID);
            }
        });
    }


    /**
     * 媒体停止播放
     *
     * @param imediaStopType 停止原因
     */
    public void mediaStop(final short operID, final MEDIA_STOP_REASON imediaStopType) {
        // The stop reason is relayed with the operator.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mediaStop(operID, imediaStopType);
            }
        });
    }


    /**
     * 媒体播放暂停/恢复
     *
     * @param bPause 为true的代表暂停
     */
    public void mediaPause(final short operID, final boolean bPause) {
        // Pause and resume share this method; the flag tells them apart.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mediaPause(operID, bPause);
            }
        });
    }

    /**
     * 收到媒体数据
     *
     * @param idShowInSipRenderView 成员ID
     * @param imgMedia           媒体时间(ms)
     */
    public void memberMediaData(final short idShowInSipRenderView, final int imgMedia) {
        // Both values are forwarded in their original order, short first and then int.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.memberMediaData(idShowInSipRenderView, imgMedia);
            }
        });
    }


    /**
     * 通知去发送媒体数据
     *
     * @param pframeData 数据
     * @param isIFrame true是关键帧，false不是
     */
    public void transMediaData(final byte[] pframeData, final boolean isIFrame) {
        // The frame bytes are shared, not copied. isIFrame goes along so a listener can tell key
        // frames from others without parsing.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.transMediaData(pframeData, isIFrame);
            }
        });
    }


    /**
     * 媒体流状况
     *
     * @param mdi5Stream 媒体流统计
     */
    public void mediaSpeedStatic(final VideoStreamStatic mdi5Stream) {
        // The statistics object is passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.mediaSpeedStatic(mdi5Stream);
            }
        });
    }


    /**
     * 文件传输完成
     *
     * @param fileName 文件ID
     */
    public void fileTransferFinished(final short operID, final String fileName) {
        // The operator and the file name are relayed together.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.fileTransferFinished(operID, fileName);
            }
        });
    }

    /**
     * 删除文档通知
     *
     * @param files 被删除的文件
     */

    public void delFileNotify(final short operID, final String files) {
        // The short-operator overload. A separate overload taking NETDISK_TYPE appears further
        // down, and the static argument types decide which one runs.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delFileNotify(operID, files);
            }
        });
    }

    /**
     * 创建会话成功
     */
    public void createSessionSuccess(final NETDISK_TYPE netdiskType) {
        // The NETDISK_TYPE is forwarded so listeners know which disk's session was created.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.createSessionSuccess(netdiskType);
            }
        });
    }

    /**
     * 网盘连接状态改变
     *
     * @param type 网盘类型
     */
    public void connectStateChanged(final NETDISK_TYPE type) {
        // Only the disk type is carried; the new connection state is not part of the call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.connectStateChanged(type);
            }
        });
    }

    /**
     * 获取目录树回调
     *
     * @param type 网盘类型
     * @param dirPath 目录
     * @param imStrmDiskInfo tree节点
     */
    public void listDirTreeRsp(final NETDISK_TYPE type, final String dirPath, final DirNode imStrmDiskInfo, final String strCookie) {
        // Success path of a directory-tree request: type, path, tree node and cookie, in that
        // order. listDirTreeEx below is the failure path and has the same leading and trailing
        // parameters.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.listDirTreeRsp(type, dirPath, imStrmDiskInfo, strCookie);
            }
        });
    }

    /**
     * 获取目录树失败
     *
     * @param fileCloudPath 目录
     * @param svrErrNo      错误码
     */
    public void listDirTreeEx(final NETDISK_TYPE type, final String fileCloudPath, final NDD_EXCEPTION svrErrNo, final String strCookie) {
        // Failure path of the tree request, with an NDD_EXCEPTION in place of the tree node.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.listDirTreeEx(type, fileCloudPath, svrErrNo, strCookie);
            }
        });
    }

    /**
     * 收到文件列表的回调
     *
     * @param type 网盘类型
     * @param filePath  当前路径
     * @param imStrmDiskInfo 文件树
     */
    public void listFileRsp(final NETDISK_TYPE type, final String filePath, final DirNode imStrmDiskInfo, final String strCookie) {
        // Success path of a file listing. The DirNode is shared by reference with every listener.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.listFileRsp(type, filePath, imStrmDiskInfo, strCookie);
            }
        });
    }

    /**
     * 文件列表获取失败
     *
     * @param type          网盘类型
     * @param fileCloudPath 目录
     * @param svrErrNo      错误码
     */
    public void listFileEx(final NETDISK_TYPE type, final String fileCloudPath, final NDD_EXCEPTION svrErrNo, final String strCookie) {
        // Failure path of the file listing, shaped like listDirTreeEx.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.listFileEx(type, fileCloudPath, svrErrNo, strCookie);
            }
        });
    }

    /**
     * 获取磁盘摘要回调
     *
     * @param type     网盘类型
     * @param diskStat 磁盘状态
     */
    public void getDiskSummaryRsp(final NETDISK_TYPE type, final DiskSummary diskStat) {
        // The disk summary object is passed by reference, tagged with the disk type.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getDiskSummaryRsp(type, diskStat);
            }
        });
    }

    /**
     * 磁盘满了
     *
     * @param type    网盘类型
     * @param szDrive 磁盘驱动器
     */
    public void diskFull(final NETDISK_TYPE type, final String szDrive) {
        // The disk type and the drive string are relayed without checks.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.diskFull(type, szDrive);
            }
        });
    }

    /**
     * 删除磁盘文件回调
     *
     * @param type          网盘类型
     * @param fileCloudPath 删除的对象
     * @param svrErrNo      错误码
     */
    public void delFileRslt(final NETDISK_TYPE type, final String fileCloudPath, final NDD_EXCEPTION svrErrNo, final String strCookie) {
        // Success and failure both come through this call, told apart only by the NDD_EXCEPTION
        // value.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delFileRslt(type, fileCloudPath, svrErrNo, strCookie);
            }
        });
    }

    /**
     * 导入文件回调
     *
     * @param type          网盘类型
     * @param fileCloudPath 导入的对象
     * @param svr           转换结果
     */
    public void import2ConfDDRsp(final NETDISK_TYPE type, final String fileCloudPath, final DocConvertResponse svr, final String strCookie) {
        // The success path of an import, carrying the DocConvertResponse. import2ConfDDEx below
        // reports failure.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.import2ConfDDRsp(type, fileCloudPath, svr, strCookie);
            }
        });
    }

    /**
     * 导入会议库失败
     *
     * @param type          网盘类型
     * @param fileCloudPath 文件名
     * @param ex            错误码
     * @param strCookie     cookie
     */
    @Override
    public void import2ConfDDEx(final NETDISK_TYPE type, final String fileCloudPath, final NDD_EXCEPTION ex, final String strCookie) {
        // The failure path of an import, with the same leading and trailing arguments as
        // import2ConfDDRsp.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.import2ConfDDEx(type, fileCloudPath, ex, strCookie);
            }
        });
    }

    /**
     * The NETDISK_TYPE overload of delFileNotify. Java selects it over the short version from the
     * static type of the first argument.
     */
    @Override
    public void delFileNotify(final NETDISK_TYPE type, final String files) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delFileNotify(type, files);
            }
        });
    }

    /**
     * Type, operator and file string are forwarded in order.
     */
    @Override
    public void fileTransferFinishedCast(final NETDISK_TYPE type, final short idOp, final String files) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.fileTransferFinishedCast(type, idOp, files);
            }
        });
    }
    /**
     * 查询转换状态回调
     *
     * @param result 结果
     */
    @Override
    public void getConvertStatusRsp(final NETDISK_TYPE type, final String name, final DocConvertResponse result) {
        // The conversion status result object is passed by reference with the disk type and name.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.getConvertStatusRsp(type, name, result);
            }
        });
    }

    /**
     * 获取转换状态失败
     *
     * @param type          网盘类型
     * @param fileCloudPath 文件名
     * @param ex            错误码
     */
    @Override
    public void getConvertStatusEx(final NETDISK_TYPE type, final String fileCloudPath, final NDD_EXCEPTION ex) {
        // The failure path of the status query, carrying the NDD_EXCEPTION.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.getConvertStatusEx(type, fileCloudPath, ex);
            }
        });
    }

    /**
     * value is a raw int forwarded without mapping.
     */
    @Override
    public void coverfailed(final NETDISK_TYPE type, final int value) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.coverfailed(type, value);
            }
        });
    }

    /**
     * The DocConvertResponse is passed by reference.
     */
    @Override
    public void coverSuccess(final NETDISK_TYPE type, final DocConvertResponse response) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.coverSuccess(type, response);
            }
        });
    }

    /**
     * The COVER_INFO object is passed by reference to each listener.
     */
    @Override
    public void coverStateChange(final NETDISK_TYPE type, final COVER_INFO info) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.coverStateChange(type, info);
            }
        });
    }

    /**
     * 通知控制请求状态
     *
     * @param bok true允许，false不允许
     */
    public void notifyCtrlReqState(final boolean bok) {
        // The permission flag is relayed as is.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCtrlReqState(bok);
            }
        });
    }

    /**
     * 配置改变
     */
    public void CfgChanged(final ScreenShareCfg newCfg) {
        // The new ScreenShareCfg is shared by reference; no previous configuration is kept here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.CfgChanged(newCfg);
            }
        });
    }

    /**
     * 开始屏幕共享
     *
     * @param shInfo 共享者信息
     */
    public void notifyStartScreenShare(final ScreenShareInfo shInfo) {
        // The sharer's info object is passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStartScreenShare(shInfo);
            }
        });
    }

    /**
     * 停止屏幕共享
     *
     * @param operID  操作者ID
     */
    public void notifyStopScreenShare(final short operID) {
        // Carries only the operator who stopped sharing.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStopScreenShare(operID);
            }
        });
    }


    /**
     * 屏幕共享者离开了
     */
    public void notifyProjectionerLeft() {
        // A bare signal with no arguments.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.notifyProjectionerLeft();
            }
        });
    }

    /**
     * 共享区域改变
     *
     * @param szWnd 矩形区域
     */
    public void notifyShareRectChanged(final Rect szWnd) {
        // android.graphics.Rect is mutable and shared here. A listener that calls set or offset on
        // it changes the rectangle that every later listener sees.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyShareRectChanged(szWnd);
            }
        });
    }

    /**
     * 有人请求控制权限
     *
     * @param operatorID 操作者的ID
     */
    public void notifyRequestCtrlRight(final short operatorID) {
        // Carries only the requester's terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRequestCtrlRight(operatorID);
            }
        });
    }

    /**
     * 有人取消了申请控制权
     *
     * @param operatorID 操作者的ID
     */
    public void notifyCancelCtrlReq(final short operatorID) {
        // Carries only the terminal ID that withdrew its request.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCancelCtrlReq(operatorID);
            }
        });
    }

    /**
     * 拒绝控制请求
     *
     * @param iSender  操作者
     * @param iTarget  目标
     * @param iAllowed 拒绝原因
     */
    @Override
    public void notifyRejctCtrlReq(final short iSender, final short iTarget, final int iAllowed) {
        // Three values: sender, target and an int. The two shorts could be swapped without a
        // compile error, so their order in the handler must be kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRejctCtrlReq(iSender, iTarget, iAllowed);
            }
        });
    }
    /**
     * 通知控制权被授予
     */
    public void notifyGiveCtrlRight(final short operatorID, final short dstID) {
        // Operator first and target second, both short, with the order preserved.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyGiveCtrlRight(operatorID, dstID);
            }
        });
    }


    /**
     * 通知控制权被收回了
     */
    public void notifyReleaseCtrlRight(final short operatorID, final short dstID) {
        // Mirrors notifyGiveCtrlRight for taking control back, with the same argument order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyReleaseCtrlRight(operatorID, dstID);
            }
        });
    }


    /**
     * 通知远程控制临时状态改变
     */
    @Override
    public void notifyTmpSetRemoteCtrlState(final short operatorID, final boolean bTmpStop) {
        // The flag says whether remote control is temporarily stopped; it is relayed with the
        // operator.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyTmpSetRemoteCtrlState(operatorID, bTmpStop);
            }
        });
    }


    /**
     * 有人请求标记
     */
    public void notifyRequestMark(final short operatorID) {
        // Carries only the requester's terminal ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRequestMark(operatorID);
            }
        });
    }

    /**
     * 有人取消了标记请求
     */
    public void notifyCancelMarkReq(final short operatorID) {
        // Carries only the terminal ID that withdrew its mark request.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCancelMarkReq(operatorID);
            }
        });
    }

    /**
     * 通知开始标记屏幕
     */
    public void notifyStartMark(final short operatorID) {
        // The operator is relayed; no marking starts in this class.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStartMark(operatorID);
            }
        });
    }

    /**
     * 通知停止屏幕标记
     */
    public void notifyStopMark(final short operatorID) {
        // The stop counterpart of notifyStartMark.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStopMark(operatorID);
            }
        });
    }

    /**
     * 屏幕标记数据
     *
     * @param data 标记的数据
     */
    public void notifyMarkData(final ScreenMarkData data) {
        // One ScreenMarkData per call, passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyMarkData(data);
            }
        });
    }

    /**
     * 屏幕标记数据移除
     *
     * @param operId 操作者的ID
     * @param data   移除的标记数据
     */
    public void notifyRemoveMarkData(final short operId, final List<ScreenMarkData> data) {
        // The removed marks arrive as a shared list with the operator ID.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRemoveMarkData(operId, data);
            }
        });
    }


    /**
     * 全部标记通知
     *
     * @param seq 队列
     */
    public void sendAllMarkData(final List<ScreenMarkData> seq) {
        // The whole mark sequence comes at once as one shared list, and its order is kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.sendAllMarkData(seq);
            }
        });
    }


    /**
     * 通知清除屏幕标记
     */
    public void notifyClearAllMarks() {
        // A bare signal; the relay itself holds no marks to clear.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyClearAllMarks();
            }
        });
    }


    /**
     * 通知设置允许他人标记
     *
     * @param operId        操作者的ID
     * @param bAllowOInMark 是否允许他人标记
     */
    public void notifyEnableOtherMarked(final short operId, final boolean bAllowOInMark) {
        // The operator and the permission flag are forwarded unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyEnableOtherMarked(operId, bAllowOInMark);
            }
        });
    }


    /**
     * 通知鼠标位置
     *
     * @param operId 共享者ID
     * @param x      x坐标
     * @param y      y坐标
     */
    public void notifyMousePos(final short operId, final int x, final int y) {
        // The coordinates are plain ints with no scaling here. For example, a call with (3, 120,
        // 45) reaches listeners as (3, 120, 45).
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyMousePos(operId, x, y);
            }
        });
    }

    /**
     * 屏幕共享数据
     *
     * @param operId    共享者ID
     * @param rtChanged 变化的数据区域
     * @param szSend    图像大小
     */
    public void notifyScreenData(final short operId, final Rect rtChanged, final Size szSend) {
        // The changed Rect and the Size are both shared mutable objects. An edit by one listener
        // is seen by the next.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyScreenData(operId, rtChanged, szSend);
            }
        });
    }


    /**
     * 屏幕共享帧
     *
     * @param shareID     共享者ID
     * @param szScreenTmp 图像大小
     */
    public void notifyScreenFrame(final short shareID, final Size szScreenTmp) {
        // The sharer ID and the frame size are relayed together.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyScreenFrame(shareID, szScreenTmp);
            }
        });
    }


    /**
     * 帧率与码率
     *
     * @param avgFrameRate 平均帧率
     * @param dataKBRate   码率
     */
    public void frameRate(final float avgFrameRate, final float dataKBRate) {
        // Both rates are floats forwarded without rounding.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.frameRate(avgFrameRate, dataKBRate);
            }
        });
    }


    /**
     * 发送缓冲状态
     *
     * @param srcBufDatSize  缓冲的数据大小
     * @param predBufDatSize 最大等待时间(ms)
     */
    public void notifySendBuf(final int srcBufDatSize, final int predBufDatSize) {
        // The two int values are forwarded in their original order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifySendBuf(srcBufDatSize, predBufDatSize);
            }
        });
    }


    /**
     * The session parameter map is shared with listeners as is.
     */
    public void notifyIndicator(final short operId, final Map<String, String> sessionParams) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyIndicator(operId, sessionParams);
            }
        });
    }

    /**
     * Slide数据发送
     *
     * @param slideData slide数据
     * @param isIFrame  是否为关键帧
     */
    public void transSlideData(final byte[] slideData, final boolean isIFrame) {
        // The slide bytes are a shared array with a key-frame flag, like transMediaData.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.transSlideData(slideData, isIFrame);
            }
        });
    }

    /**
     * 请求Slide关键帧
     */
    public void askSipForSlideIFrame() {
        // A bare request signal, like askSipForVideoIFrame.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.askSipForSlideIFrame();
            }
        });
    }

    /**
     * Target first, operator second and then the reason text. The order is preserved because the
     * two shorts could otherwise be swapped unnoticed.
     */
    public void notifyRequestShare(final short dstID, final short operatorID, final String failreason) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRequestShare(dstID, operatorID, failreason);
            }
        });
    }

    /**
     * Here the operator comes before the target, the reverse of notifyRequestShare, and the
     * handler keeps this method's own order.
     */
    public void notifyCancelShareRequestion(final short operatorID, final short targetID) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyCancelShareRequestion(operatorID, targetID);
            }
        });
    }

    /**
     * Uses the same argument order as notifyRequestShare: target, operator, reason.
     */
    public void notifyRejectShareRequestion(final short dstID, final short operatorID, final String failreason) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyRejectShareRequestion(dstID, operatorID, failreason);
            }
        });
    }


    /**
     * 命令调用成功
     */
    @Override
    public void callSucceed(final SC_CMD_DEF cmd) {
        // cmd identifies which command succeeded. The success of every command type arrives
        // through this single method.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.callSucceed(cmd);
            }
        });
    }


    /**
     * 命令调用失败
     */
    @Override
    public void callFailed(final SC_CMD_DEF cmd, final MEETCORE_ERR_DEF errCode) {
        // The failure counterpart of callSucceed, pairing the command with its error code.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.callFailed(cmd, errCode);
            }
        });
    }


    /**
     * boxmate连接请求
     */
    @Override
    public void boxmateConnectReq(final String connCode, final int timeOutSeconds) {
        // The connection code and timeout are forwarded. No timer is started here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.boxmateConnectReq(connCode, timeOutSeconds);
            }
        });
    }


    /**
     * boxmate客户端离线
     */
    @Override
    public void boxmateClientOffline() {
        // A bare signal with no arguments.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.boxmateClientOffline();
            }
        });
    }


    /**
     * 本地混流器输出信息
     *
     * @param mixerID   混流器ID
     * @param nameOrUri 输出名称或URL
     * @param outs  输出信息
     */
    @Override
    public void locMixerOutputInfo(final String mixerID, final String nameOrUri, final OutputInfo outs) {
        // The three values are forwarded in order, with OutputInfo passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.locMixerOutputInfo(mixerID, nameOrUri, outs);
            }
        });
    }


    /**
     * 本地混流器状态改变
     *
     * @param lmsID 混流器ID
     * @param state 状态
     */
    public void locMixerStateChanged(final String lmsID, final MIXER_STATE state) {
        // The mixer ID and the new MIXER_STATE are relayed together.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.locMixerStateChanged(lmsID, state);
            }
        });
    }


    /**
     * Carries only the error code from the failed start.
     */
    public void startSvrMixerFailed(final MEETCORE_ERR_DEF err) {
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.startSvrMixerFailed(err);
            }
        });
    }


    /**
     * 服务器混音状态改变
     *
     * @param operId     操作者的ID
     * @param state      状态
     * @param exception  错误码
     */
    public void svrMixerStateChanged(final short operId, final MIXER_STATE state, final MIXER_ERR_TYPE exception) {
        // The operator, the new state and the error type come in one call, so a listener sees a
        // consistent set.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.svrMixerStateChanged(operId, state, exception);
            }
        });
    }


    /**
     * 服务器混音信息改变
     */
    public void svrMixerChanged() {
        // A bare signal; the changed details are not carried.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.svrMixerChanged();
            }
        });
    }


    /**
     * 服务器混音端的输出状态
     *
     * @param serverStat 输出信息
     */
    public void svrMixerOutputState(final String serverStat) {
        // The output state string is forwarded unparsed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.svrMixerOutputState(serverStat);
            }
        });
    }

    /**
     * 创建云端混流失败
     *
     * @param url      混流器ID
     * @param erscode   错误码
     */
    public void createCloudMixerFailed(final String url, final MEETCORE_ERR_DEF erscode) {
        // The two values are forwarded in order, string first and then the error code.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.createCloudMixerFailed(url, erscode);
            }
        });
    }


    /**
     * 云端混流信息变更通知
     *
     * @param JSONstr 混流器ID
     */
    public void cloudMixerInfoChanged(final String JSONstr) {
        // The info string is forwarded without parsing.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.cloudMixerInfoChanged(JSONstr);
            }
        });
    }

    /**
     * 云端混流输出状态改变通知
     *
     * @param outputinfo  混流器ID
     * @param cloudStat   输出状态
     */
    @Override
    public void cloudMixerOutputStateChanged(final String outputinfo, final String cloudStat) {
        // Both strings keep their order, because a swap would compile.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.cloudMixerOutputStateChanged(outputinfo, cloudStat);
            }
        });
    }


    /**
     * 云端混流状态改变通知
     *
     * @param url      混流器ID
     * @param operId   操作者
     * @param state    状态
     * @param errResionString 扩展参数
     */
    @Override
    public void cloudMixerStateChanged(final String url, final short operId, final MIXER_STATE state, final String errResionString) {
        // URL, operator, state and error string are forwarded in this order without checks.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.cloudMixerStateChanged(url, operId, state, errResionString);
            }
        });
    }


    /**
     * 收到最近的消息
     *
     * @param OIM 消息列表
     */
    @Override
    public void receiveLastMsg(final List<OutIMMsgInfo> OIM) {
        // The recent messages arrive as one shared list, and their order is kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.receiveLastMsg(OIM);
            }
        });
    }

    /**
     * 收到消息
     *
     * @param OIM 消息内容
     */
    @Override
    public void receiveMsg(final OutIMMsgInfo OIM) {
        // One message per call, passed by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.receiveMsg(OIM);
            }
        });
    }

    /**
     * 删除消息通知
     *
     * @param imSeqNO 消息序号
     */
    @Override
    public void notifyDeleteIMMsg(final int imSeqNO) {
        // Carries only the sequence number of the deleted message.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyDeleteIMMsg(imSeqNO);
            }
        });
    }

    /**
     * 发送消息成功
     *
     * @param terminalID 任务ID
     * @param userCtx 消息内容
     * @param operId   cookie
     */
    @Override
    public void sendMsgSucc(final String terminalID, final InIMMsgInfo userCtx, final String operId) {
        // Three values, two of them Strings. The String arguments must keep their positions,
        // because a swap would still compile.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.sendMsgSucc(terminalID, userCtx, operId);
            }
        });
    }

    /**
     * 发送消息失败
     *
     * @param terminalID 任务ID
     * @param userCtx 消息内容
     * @param errtype  错误类型
     * @param operId   cookie
     */
    @Override
    public void sendMsgFail(final String terminalID, final InIMMsgInfo userCtx, final MEETCORE_ERR_DEF errtype, final String operId) {
        // Same as sendMsgSucc, with the error code placed third.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.sendMsgFail(terminalID, userCtx, errtype, operId);
            }
        });
    }

    /**
     * 添加系统消息到IM
     *
     * @param msg 消息内容
     */
    @Override
    public void AddSysMsg2IM(final String msg) {
        // The system message text is forwarded as is.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.AddSysMsg2IM(msg);
            }
        });
    }


    /**
     * 禁言清单初始化
     */
    @Override
    public void ForbidListInit() {
        // A bare signal with no arguments.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.ForbidListInit();
            }
        });
    }


    /**
     * 通知成员的禁言状态
     *
     * @param operID 操作者
     * @param target 目标成员
     * @param bForbid 是否禁言
     */
    public void notifyIMForbidStatus(final short operID,final short target, final boolean bForbid) {
        // operID, target and the flag are relayed. The two shorts keep their order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyIMForbidStatus(operID, target, bForbid);
            }
        });
    }


    /**
     * 设置禁言结果
     *
     * @param target 目标成员
     * @param bForbid 是否禁言
     * @param errcode 操作返回码
     */
    @Override
    public void setIMForbidRslt(final short target, final boolean bForbid, final MEETCORE_ERR_DEF errcode) {
        // Target, flag and result code come together, so a listener sees the whole outcome in one
        // call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setIMForbidRslt(target, bForbid, errcode);
            }
        });
    }



    /**
     * 删除IM消息成功
     *
     * @param imSeqNO 消息序号
     */
    public void deleteMsgSucc(final int imSeqNO) {
        // Carries only the message sequence number.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.deleteMsgSucc(imSeqNO);
            }
        });
    }


    /**
     * 删除IM消息失败
     *
     * @param imSeqNO 消息序号
     */
    public void deleteMsgFail(final int imSeqNO, final MEETCORE_ERR_DEF errcode) {
        // Pairs the sequence number with its error code.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.deleteMsgFail(imSeqNO, errcode);
            }
        });
    }

    /**
     * 清除消息
     */
    public void notifyClearIMMsg(final short optID) {
        // Carries only the operator who cleared the messages.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyClearIMMsg(optID);
            }
        });
    }

    /**
     * 调整容器区域大小
     *
     * @param sSize 区域大小
     */
    public void setContainerSize(final Size sSize, final short optId) {
        // Not a setter: no size is stored here. The Size and the operator are only relayed.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setContainerSize(sSize, optId);
            }
        });
    }

    /**
     * 创建白板
     */
    public void create(final WhiteBoardDescribe boardDesc, final short optId) {
        // Relays a whiteboard-created event. No object is created by this method, despite its
        // name.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.create(boardDesc, optId);
            }
        });
    }


    /**
     * 添加白板页面
     *
     * @param dwBoardID  白板ID
     * @param wbPage 导入的页
     * @param operaId  操作者的ID
     */
    public void importPage(final TabID dwBoardID, final List<PageData> wbPage, final short operaId) {
        // The imported pages arrive as one shared list, with the board ID and the operator.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.importPage(dwBoardID, wbPage, operaId);
            }
        });
    }

    /**
     * 关闭白板
     *
     * @param boardId  白板ID
     * @param operaId  操作者ID
     */
    public void close(final TabID boardId, final short operaId) {
        // Nothing in this relay is released. It only forwards the board-closed event.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.close(boardId, operaId);
            }
        });
    }


    /**
     * 改变白板名称
     *
     * @param boardId  白板ID
     * @param tabName  新名称
     * @param operaId  操作者
     */
    public void changeName(final TabID boardId, final String tabName, final short operaId) {
        // The board ID, new name and operator are forwarded in order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.changeName(boardId, tabName, operaId);
            }
        });
    }


    /**
     * 改变白板缩放
     *
     * @param boardId   白板ID
     * @param scaleType 缩放类型
     * @param operaId   操作者
     */
    public void changeScale(final TabID boardId, final WB_SCALE_TYPE scaleType, final short operaId) {
        // The scale type is forwarded with the board and the operator.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.changeScale(boardId, scaleType, operaId);
            }
        });
    }


    /**
     * 改变白板旋转
     *
     * @param boardId    白板ID
     * @param rotateType 旋转类型
     * @param operaId   操作者
     */
    public void changeRotate(final TabID boardId, final WB_ROTATE_TYPE rotateType, final short operaId) {
        // The rotation type is forwarded with the board and the operator.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.changeRotate(boardId, rotateType, operaId);
            }
        });
    }


    /**
     * 设置当前页
     *
     * @param boardId   白板ID
     * @param pageID    页
     * @param action    动作
     * @param frameID   帧数
     * @param operaId   操作者
     */
    public void setCurrentPage(final TabID boardId, final int pageID, final int action, final int frameID, final short operaId) {
        // Three ints in a row: pageID, action and frameID. Any reordering would compile, so the
        // handler's argument order must stay identical to the parameter list.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setCurrentPage(boardId, pageID, action, frameID, operaId);
            }
        });
    }


    /**
     * 设置白板缩略图显示
     *
     * @param boardId   白板ID
     * @param bShow     是否显示缩略图
     * @param operaId   操作者
     */
    public void showThumPage(final TabID boardId, final boolean bShow, final short operaId) {
        // The thumbnail flag is relayed for one board.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.showThumPage(boardId, bShow, operaId);
            }
        });
    }

    /**
     * 增加图元
     *
     * @param boardId  白板ID
     * @param pageID 页编号
     * @param e      页上的图元信息
     * @param operaId  操作者
     */
    public void addElement(final TabID boardId, final int pageID, final WBElementData e, final short operaId) {
        // The element object is shared by reference with every listener.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.addElement(boardId, pageID, e, operaId);
            }
        });
    }


    /**
     * 移动图元
     *
     * @param boardId  白板ID
     * @param pageID 页编号
     * @param ePos   图元位置
     * @param operaId  操作者
     */
    public void moveElement(final TabID boardId, final int pageID, final ArrayList<WBElementPos> ePos, final short operaId) {
        // The positions list is shared, and its order is kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.moveElement(boardId, pageID, ePos, operaId);
            }
        });
    }


    /**
     * 修改图元
     *
     * @param boardId  白板ID
     * @param pageID 页编号
     * @param e      修改的元素
     * @param operaId  操作者
     */
    public void modifyElement(final TabID boardId, final int pageID, final WBElementData e, final short operaId) {
        // The changed element is shared by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.modifyElement(boardId, pageID, e, operaId);
            }
        });
    }

    /**
     * 删除元素
     *
     * @param boardId  白板ID
     * @param pageID 页编号
     * @param ePos   删除的元素ID
     * @param operaId  操作者
     */
    public void delElement(final TabID boardId, final int pageID, final ArrayList<ElementID> ePos, final short operaId) {
        // The list of element IDs to delete is shared by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.delElement(boardId, pageID, ePos, operaId);
            }
        });
    }

    /**
      * 设置热点
      *
      * @param boardId  白板ID
      * @param pageID 页编号
      * @param x      x轴坐标
      * @param y      y轴坐标
      * @param operaId  操作者
      */
    public void setHotspot(final TabID boardId, final int pageID, final int x, final int y, final short operaId) {
        // Two int coordinates follow the int page number. All three are ints, so their order must
        // be kept.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setHotspot(boardId, pageID, x, y, operaId);
            }
        });
    }


    /**
     * 设置白板标记权限
     *
     * @param bAllow   是否允许
     * @param allowed 允许标记的用户
     */
    public void setMarkTerms(final TabID boardId, final boolean bAllow, final List<Short> allowed) {
        // The allowed-terminal list is shared by reference. Nothing here checks it against bAllow.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.setMarkTerms(boardId, bAllow, allowed);
            }
        });
    }


    /**
     * 初始化白板列表
     *
     * @param boardID 白板描述列表
     */
    public void initAllBoardList(final List<WhiteBoardDescribe> boardID) {
        // The full list of board descriptions is passed as one shared list.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.initAllBoardList(boardID);
            }
        });
    }


    /**
     * 初始化页面图元
     *
     * @param boardID  白板ID
     * @param lsImegID 页面数据
     */
    public void initElementForPageIDs(final TabID boardID, final List<PageData> lsImegID) {
        // The page data list is shared by reference.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.initElementForPageIDs(boardID, lsImegID);
            }
        });
    }


    /**
     * 查询页面图元结果
     *
     * @param boardID 白板ID
     * @param operId  页编号
     * @param graph   图元数据
     */
    public void queryPageElementByIDs(final TabID boardID, final int operId, final List<WBElementData> graph) {
        // The second argument is an int page number, despite its name, and the element list is
        // shared.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.queryPageElementByIDs(boardID, operId, graph);
            }
        });
    }

    /**
     * 启动服务器直播
     */
    public void notifyStartSvrBroadcast(final short optId, final SvrBroadcastCfg logoLive) {
         // The broadcast configuration object is passed by reference.
         mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
             @Override
             public void handle(CRMeetingCallback crMeetingCallback) {
                 crMeetingCallback.notifyStartSvrBroadcast(optId, logoLive);
             }
         });
    }

    /**
     * 直播操作异常
     *
     * @param operType 操作类型
     * @param ex 错误信息
     */
    public void modifyBroadCastEx(final int operType, final MEETCORE_ERR_DEF ex) {
        // The operation type is a raw int, forwarded with the error code.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.modifyBroadCastEx(operType, ex);
            }
        });
    }


    /**
     * 直播状态改变
     *
     * @param isLiving 直播状态
     * @param operId 操作者
     */
    public void notifyStatusChanged(final short operId, final LIVE_STATE isLiving) {
        // The operator comes first and the state second, and the handler keeps that order.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.notifyStatusChanged(operId,isLiving);
            }
        });
    }


    /**
     * 直播人数改变
     *
     * @param iNumber 当前人数
     */
    public void numberChanged(final int iNumber) {
        // The viewer count is a total, forwarded unchanged.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback crMeetingCallback) {
                crMeetingCallback.numberChanged(iNumber);
            }
        });
    }


    /**
     * 直播流量状况
     *
     * @param vsStrmSta 流量统计
     */
     public  void liveSpeedStatic(final VideoStreamStatic vsStrmSta) {
         // The stream statistics object is passed by reference.
         mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
             @Override
             public void handle(CRMeetingCallback crMeetingCallback) {
                 crMeetingCallback.liveSpeedStatic(vsStrmSta);
             }
         });
     }


    /**
     * 共享TAB改变
     *
     * @param mainTab 共享的TAB
     * @param operId 操作者
     */
     public  void shareTabChanged(final TabID mainTab, final short operId) {
         // The tab and the operator are forwarded in order.
         mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
             @Override
             public void handle(CRMeetingCallback crMeetingCallback) {
                 crMeetingCallback.shareTabChanged(mainTab,operId);
             }
         });
    }


    /**
     * 本地共享状态改变
     *
     * @param state 当前的状态
     */
     public  void locShareStateChanged(final ShareState state) {
         // The new ShareState is forwarded by reference.
         mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
             @Override
             public void handle(CRMeetingCallback onCRMeetingCallback) {
                 onCRMeetingCallback.locShareStateChanged(state);
             }
         });
    }

    /**
     * 共享启动进度更新
     *
     * @param psState 进度状态
     * @param param   参数
     */
    public  void updateStartProgress(final ShareStateMgr.PROGRESS_STATE psState, final HashMap<String, String> param) {
        // The progress state and a shared HashMap of parameters are forwarded together.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.updateStartProgress(psState,param);
            }
        });
    }

    /**
    *开始点名
    */
    public void rollCallStart(final short operID, final int iSeconds) {
        // iSeconds is forwarded unchanged. No countdown runs here.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.rollCallStart(operID,iSeconds);
            }
        });
    }

    /**
    *点名结束
    */
    public void rollCallStop(final short operID) {
        // Carries only the operator who ended the roll call.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.rollCallStop(operID);
            }
        });
    }
    
    /**
    * 回应点名
    */
    public void rollCallConfirmed(short dstID) {
        // dstID is not declared final, so capturing it depends on it being effectively final.
        // Assigning to it in this method would break compilation.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.rollCallConfirmed(dstID);
            }
        });
    }

    /**
    *开始点名失败
    */
    public void startRollCallFail(final MEETCORE_ERR_DEF err) {
        // Carries only the error code of the failed start.
        mCallBackMgr.postCallbackList(new CRCallBackMgr.PostHandler<CRMeetingCallback>() {
            @Override
            public void handle(CRMeetingCallback onCRMeetingCallback) {
                onCRMeetingCallback.startRollCallFail(err);
            }
        });
    }
}
