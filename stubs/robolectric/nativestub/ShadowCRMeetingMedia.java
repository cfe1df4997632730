/*
 * Part of the native stand-in (see README, "Stand-ins"): the native media share (CRMeetingMedia):
 * who plays what to the meeting, paused or not, where it is, and this client's volume and
 * encoding settings. Decoding media is a device: no picture comes from it.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingMedia;
import com.norravo.crminterface.model.MEDIA_STATE;
import com.norravo.crminterface.model.MediaInfo;
import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.VideoCfg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingMedia.class)
public class ShadowCRMeetingMedia {
    private static int volume = 0;
    private static VideoCfg cfg = new VideoCfg();

    private static ShareRoom playing() {
        ShareRoom s = ShareRoom.current();
        return s != null && s.sharer != null && s.kind == ShareRoom.Kind.MEDIA ? s : null;
    }

    /**
     * Who plays and what. The program's MEDIA_STATE knows only MEDIA_STOP and MEDIA_PAUSE, so
     * media that plays on reads as MEDIA_STOP with the player's term ID set.
     */
    @Implementation
    protected static MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        ShareRoom s = playing();
        if (s != null) {
            info.termid = s.sharer.termId;
            info.state = s.mediaPaused ? MEDIA_STATE.MEDIA_PAUSE : MEDIA_STATE.MEDIA_STOP;
            info.mediaName = s.mediaName;
            info.bLocPlay = s.sharer == Session.me;
        }
        return info;
    }

    @Implementation
    protected static void SetMediaVolume(int v) {
        volume = Math.max(0, v);
    }

    @Implementation
    protected static int GetMediaVolume() {
        return volume;
    }

    /** The player moves its media; anyone else is not heard. */
    @Implementation
    protected static void setPlayPos(int pos) {
        ShareRoom s = playing();
        if (s != null && s.sharer == Session.me) {
            s.mediaPlayedTo(pos);
        }
    }

    @Implementation
    protected static void pausePlayMedia(boolean isPause) {
        ShareRoom s = playing();
        if (s == null || s.sharer != Session.me || s.mediaPaused == isPause) {
            return;
        }
        s.mediaPaused = isPause;
        short id = s.sharer.termId;
        s.room.broadcast("mediaPause:" + id + ":" + isPause, cb -> cb.mediaPause(id, isPause));
    }

    @Implementation
    protected static VideoCfg getMediaCfg() {
        VideoCfg c = new VideoCfg();
        c.size = new Size(cfg.size.width, cfg.size.height);
        c.fps = cfg.fps;
        c.maxbps = cfg.maxbps;
        c.minQuality = cfg.minQuality;
        c.maxQuality = cfg.maxQuality;
        return c;
    }

    @Implementation
    protected static boolean setMediaCfg(VideoCfg c) {
        if (c == null || c.size == null) {
            return false;
        }
        cfg = new VideoCfg();
        cfg.size = new Size(c.size.width, c.size.height);
        cfg.fps = c.fps;
        cfg.maxbps = c.maxbps;
        cfg.minQuality = c.minQuality;
        cfg.maxQuality = c.maxQuality;
        return true;
    }

    /** No picture: media decoding is a device. */
    @Implementation
    protected static boolean GetMediaImg(RawFrame outRawFrame) {
        return false;
    }

    @Resetter
    public static void reset() {
        volume = 0;
        cfg = new VideoCfg();
    }
}
