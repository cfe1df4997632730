/*
 * Part of the native stand-in (see README, "Stand-ins"): the video of the meeting core
 * (CRMeetingVideo). Cameras are members' states in the room (see Room.openVideo for who may open
 * whose); this device has two plain stand-in cameras, FRONT and BACK, that make no pixels: a video
 * is "open" and its stream reports the settings asked for, but no image is ever handed out.
 * Cloud cameras (another member's camera that takes parameters) are steered through the room.
 * (Beauty, virtual background and the local settings preview of this class belong to the beauty and
 * background stand-in; they are added here by its author, this file being the one shadow of
 * CRMeetingVideo.)
 */
package nativestub;

import com.norravo.crminterface.CRMeetingVideo;
import com.norravo.crminterface.model.CVEncDatObserver;
import com.norravo.crminterface.model.CameraInfo;
import com.norravo.crminterface.model.KCODECID;
import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VDefinition_TYPE;
import com.norravo.crminterface.model.VIDEO_WALL_MODE;
import com.norravo.crminterface.model.VSTATUS;
import com.norravo.crminterface.model.VStreamInfo;
import com.norravo.crminterface.model.VideoEffects;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingVideo.class)
public class ShadowCRMeetingVideo {
    static final String FRONT = "FRONT";
    static final String BACK = "BACK";

    /** The device camera in use ("1" FRONT, "2" BACK). */
    static String currentDev = "1";
    static int fps = 15;
    static VideoEffects effects = new VideoEffects();
    static boolean multiCamera;
    static CVEncDatObserver encDatObserver;

    /** This device's cameras, given to our own member when it enters. */
    static void addDevices(Room.Member me) {
        me.cams.clear();
        CameraInfo front = Room.newCamera(me, FRONT, false);
        front.bFrontCam = true;
        Room.newCamera(me, BACK, false);
        me.defCam = Short.parseShort(currentDev);
    }

    private static Room room() {
        return Session.room;
    }

    private static Room.Member member(short termID) {
        return room() == null ? null : room().member(termID);
    }

    @Implementation
    protected static void openVideo(short termID) {
        if (room() != null) room().openVideo(Session.me, termID);
    }

    @Implementation
    protected static void closeVideo(short termID) {
        if (room() != null) room().closeVideo(Session.me, termID);
    }

    // ---------------------------------------------------------------- this device's cameras

    @Implementation
    protected static List<String> getDevSIds(boolean bOpened) {
        List<String> ids = new ArrayList<>();
        ids.add("1");
        ids.add("2");
        return ids;
    }

    @Implementation
    protected static String getDevNameBySId(String sScreenId) {
        return "1".equals(sScreenId) ? FRONT : "2".equals(sScreenId) ? BACK : "";
    }

    @Implementation
    protected static String getCurrentDev() {
        return currentDev;
    }

    /** Switches the camera; an open video goes on from the other camera. */
    @Implementation
    protected static void setCurrentDev(String devName) {
        if (!"1".equals(devName) && !"2".equals(devName)) {
            return;
        }
        currentDev = devName;
        Room.Member me = Session.me;
        if (me != null && me.defCam != Short.parseShort(devName)) {
            me.defCam = Short.parseShort(devName);
            VideoHelpers.roomChanged(room());
        }
    }

    @Implementation
    protected static void setMultiCamera(boolean bMuttiCamera, List<String> vDevNames) {
        multiCamera = bMuttiCamera;
    }

    @Implementation
    protected static void setFPS(int f) {
        if (f > 0) {
            fps = f;
        }
    }

    @Implementation
    protected static int getFPS() {
        return fps;
    }

    @Implementation
    protected static VideoEffects getVideoEffects() {
        VideoEffects copy = new VideoEffects();
        copy.mirror = effects.mirror;
        copy.upsideDown = effects.upsideDown;
        copy.denoise = effects.denoise;
        copy.deinterlace = effects.deinterlace;
        copy.degree = effects.degree;
        return copy;
    }

    @Implementation
    protected static void setVideoEffects(VideoEffects videoEffects) {
        if (videoEffects != null) {
            effects = videoEffects;
        }
    }

    /** The definition follows the frame rate asked for: 24 fps and up is high definition. */
    @Implementation
    protected static VDefinition_TYPE getVDefinition() {
        return fps >= 24 ? VDefinition_TYPE.VIDEO_HD : VDefinition_TYPE.VIDEO_SD;
    }

    @Implementation
    protected static boolean setVideoEncDatObserver(CVEncDatObserver pObserver) {
        encDatObserver = pObserver;
        return true;
    }

    // ---------------------------------------------------------------- members' cameras

    @Implementation
    protected static UsrCamID getDefCam(short termID) {
        UsrCamID id = new UsrCamID();
        Room.Member m = member(termID);
        if (m != null) {
            id.termID = termID;
            id.camID = m.defCam;
        }
        return id;
    }

    /** Number shown after the nickname: only for a member showing more than one camera. */
    @Implementation
    protected static int getCamShowNo(UsrCamID camID) {
        return camID != null && getOpenedCams(camID.termID).size() > 1 ? camID.camID : 0;
    }

    @Implementation
    protected static ArrayList<UsrCamID> getOpenedCams(short termID) {
        ArrayList<UsrCamID> list = new ArrayList<>();
        Room.Member m = member(termID);
        if (m != null && m.video == VSTATUS.VOPEN) {
            UsrCamID id = new UsrCamID();
            id.termID = termID;
            id.camID = m.defCam;
            list.add(id);
        }
        return list;
    }

    @Implementation
    protected static CameraInfo getCameraInfos(short termID, short camIndex) {
        Room.Member m = member(termID);
        CameraInfo c = m == null ? null : m.cam(camIndex);
        if (c == null) {
            return new CameraInfo();
        }
        CameraInfo copy = new CameraInfo();
        copy.camID = c.camID;
        copy.camName = c.camName;
        copy.guid = c.guid;
        copy.bFrontCam = c.bFrontCam;
        copy.bSupportParams = c.bSupportParams;
        copy.bDisable = c.bDisable;
        return copy;
    }

    @Implementation
    protected static int getFrontCam(short termID, short camIndex) {
        Room.Member m = member(termID);
        CameraInfo c = m == null ? null : m.cam(camIndex);
        return c != null && c.bFrontCam ? 1 : 0;
    }

    /** The main video: the one the host set, else the host's camera (none without a host). */
    @Implementation
    protected static UsrCamID getMainVideoCam() {
        Room r = room();
        if (r == null) {
            return new UsrCamID();
        }
        if (UsrCamID.isVaild(r.mainVideo) && r.member(r.mainVideo.termID) != null) {
            return r.mainVideo;
        }
        Room.Member host = r.host();
        return host == null ? new UsrCamID() : getDefCam(host.termId);
    }

    @Implementation
    protected static void setVideoLayout(VIDEO_WALL_MODE eMode) {
        if (room() != null) room().setLayout(Session.me, eMode);
    }

    /** An open stream reports the size of the definition and the frame rate asked for. */
    @Implementation
    protected static boolean getStreamInfo(UsrCamID usrCamID, com.norravo.crminterface.model.VStreamInfo info) {
        Room.Member m = usrCamID == null ? null : member(usrCamID.termID);
        if (m == null || m.video != VSTATUS.VOPEN || info == null) {
            return false;
        }
        boolean hd = getVDefinition() == VDefinition_TYPE.VIDEO_HD;
        info.w = (short) (hd ? 1280 : 640);
        info.h = (short) (hd ? 720 : 360);
        info.crf = (short) fps;
        info.fps = 0;
        info.nBPS = 0;
        info.codecID = KCODECID.KCODEC_FFMPG_ID_H264;
        return true;
    }

    /** No pixels: there is never an image to hand out. */
    @Implementation
    protected static boolean GetVideoImg(UsrCamID usrCamID, RawFrame frame) {
        return false;
    }

    // ---------------------------------------------------------------- cloud camera control

    @Implementation
    protected static boolean isSupportPTZ(UsrCamID usrCamID) {
        Room.Member m = usrCamID == null ? null : member(usrCamID.termID);
        CameraInfo c = m == null ? null : m.cam(usrCamID.camID);
        return c != null && c.bSupportParams;
    }

    @Implementation
    protected static void startAdjustDirection(UsrCamID usrCamID, int nDirection) {
        if (room() != null) room().steer(Session.me, usrCamID, "dir", nDirection == 5 ? 0 : nDirection);
    }

    @Implementation
    protected static void stopAdjustDirection(UsrCamID usrCamID) {
        if (room() != null) room().steer(Session.me, usrCamID, "dir", 0);
    }

    @Implementation
    protected static void startAdjustZoom(UsrCamID usrCamID, int nZoom) {
        if (room() != null) room().steer(Session.me, usrCamID, "zoom", nZoom);
    }

    @Implementation
    protected static void stopAdjustZoom(UsrCamID usrCamID) {
        if (room() != null) room().steer(Session.me, usrCamID, "zoom", 0);
    }

    @Resetter
    public static void reset() {
        currentDev = "1";
        fps = 15;
        effects = new VideoEffects();
        multiCamera = false;
        encDatObserver = null;
    }

    // ---- beauty, virtual background, local settings preview: the beauty and background stand-in (CameraEffects)

    @Implementation
    protected static boolean bBuyBeauty() {
        return CameraEffects.bBuyBeauty();
    }

    @Implementation
    protected static boolean bBuyVirtualBackground() {
        return CameraEffects.bBuyVirtualBackground();
    }

    @Implementation
    protected static boolean isBeautyStarted() {
        return CameraEffects.isBeautyStarted();
    }

    @Implementation
    protected static com.norravo.crminterface.model.MEETCORE_ERR_DEF updateBeautyParams(String sParams) {
        return CameraEffects.updateBeautyParams(sParams);
    }

    @Implementation
    protected static String getBeautyParams() {
        return CameraEffects.getBeautyParams();
    }

    @Implementation
    protected static com.norravo.crminterface.model.MEETCORE_ERR_DEF startBeauty(String beautyParams) {
        return CameraEffects.startBeauty(beautyParams);
    }

    @Implementation
    protected static void stopBeauty() {
        CameraEffects.stopBeauty();
    }

    @Implementation
    protected static void startLocalSetting() {
        CameraEffects.startLocalSetting();
    }

    @Implementation
    protected static void stopLocalSetting() {
        CameraEffects.stopLocalSetting();
    }

    @Implementation
    protected static com.norravo.crminterface.model.MEETCORE_ERR_DEF startVirtualBackgroundNative(
            com.norravo.crminterface.model.VirtualBkCfg config) {
        return CameraEffects.startVirtualBackgroundNative(config);
    }

    @Implementation
    protected static void stopVirtualBackground() {
        CameraEffects.stopVirtualBackground();
    }

    @Implementation
    protected static boolean isVirtualBackgroundStarted() {
        return CameraEffects.isVirtualBackgroundStarted();
    }

    @Implementation
    protected static com.norravo.crminterface.model.VirtualBkCfg getVirtualBackgroundCfg() {
        return CameraEffects.getVirtualBackgroundCfg();
    }

    @Implementation
    protected static com.norravo.crminterface.model.MEETCORE_ERR_DEF updateVirtualBackgroundCfg(
            com.norravo.crminterface.model.VirtualBkCfg config) {
        return CameraEffects.updateVirtualBackgroundCfg(config);
    }
}
