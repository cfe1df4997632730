/*
 * Part of the native stand-in (see README, "Stand-ins"): the local camera's effects as the native
 * video core keeps them: beauty (on or off, with the filter parameters the program sets), the
 * virtual background (the kind and the picture), and whether the local settings preview runs.
 * Whether beauty and the virtual background were bought comes from Features. The camera picture
 * itself is a device: nothing is drawn.
 *
 * The natives these stand for are of CRMeetingVideo, whose shadow hands them on here (each method
 * has the native's name and signature).
 */
package nativestub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.VIRTUALBK_TYPE;
import com.norravo.crminterface.model.VirtualBkCfg;

import java.io.File;

public final class CameraEffects {
    private static String beautyParams = null;
    private static VirtualBkCfg virtualBk = null;
    private static boolean localSetting = false;

    private CameraEffects() {
    }

    public static boolean bBuyBeauty() {
        return Features.has(Features.BEAUTY);
    }

    public static boolean bBuyVirtualBackground() {
        return Features.has(Features.VIRTUAL_BACKGROUND);
    }

    /** Beauty parameters are JSON ({"filters":[{"level":..,"type":..}]}); anything else is refused. */
    private static boolean isJsonObject(String s) {
        try {
            JsonElement e = s == null ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject();
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public static synchronized MEETCORE_ERR_DEF startBeauty(String params) {
        if (!bBuyBeauty()) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        if (!isJsonObject(params)) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        beautyParams = params;
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    public static synchronized MEETCORE_ERR_DEF updateBeautyParams(String params) {
        if (beautyParams == null) {
            return MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR;
        }
        if (!isJsonObject(params)) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        beautyParams = params;
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    public static synchronized void stopBeauty() {
        beautyParams = null;
    }

    public static synchronized boolean isBeautyStarted() {
        return beautyParams != null;
    }

    /** The parameters beauty runs with; "" when it is off. */
    public static synchronized String getBeautyParams() {
        return beautyParams == null ? "" : beautyParams;
    }

    /** A replaced background needs its picture; without the purchase it is refused. */
    public static synchronized MEETCORE_ERR_DEF startVirtualBackgroundNative(VirtualBkCfg config) {
        if (!bBuyVirtualBackground()) {
            return MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR;
        }
        MEETCORE_ERR_DEF err = check(config);
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            virtualBk = copy(config);
        }
        return err;
    }

    public static synchronized MEETCORE_ERR_DEF updateVirtualBackgroundCfg(VirtualBkCfg config) {
        if (virtualBk == null) {
            return MEETCORE_ERR_DEF.MEETCORE_UNKNOWERR;
        }
        MEETCORE_ERR_DEF err = check(config);
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            virtualBk = copy(config);
        }
        return err;
    }

    private static MEETCORE_ERR_DEF check(VirtualBkCfg config) {
        if (config == null || config.type == null) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        if (config.type == VIRTUALBK_TYPE.VBKT_HUMANSEG
                && (config.bkImgFile == null || !new File(config.bkImgFile).isFile())) {
            return MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR;
        }
        return MEETCORE_ERR_DEF.MEETCORE_NOERR;
    }

    public static synchronized void stopVirtualBackground() {
        virtualBk = null;
    }

    public static synchronized boolean isVirtualBackgroundStarted() {
        return virtualBk != null;
    }

    public static synchronized VirtualBkCfg getVirtualBackgroundCfg() {
        return virtualBk == null ? new VirtualBkCfg() : copy(virtualBk);
    }

    private static VirtualBkCfg copy(VirtualBkCfg c) {
        VirtualBkCfg v = new VirtualBkCfg();
        v.type = c.type;
        v.bkImgFile = c.bkImgFile == null ? "" : c.bkImgFile;
        return v;
    }

    /** The local settings preview (beauty, virtual background screens) runs while started. */
    public static synchronized void startLocalSetting() {
        localSetting = true;
    }

    public static synchronized void stopLocalSetting() {
        localSetting = false;
    }

    public static synchronized void reset() {
        beautyParams = null;
        virtualBk = null;
        localSetting = false;
    }
}
