/*
 * One item placed on a mixer canvas: a content type, a target rectangle and a private map of
 * string properties. Only the static factories fill that map, and each one picks the type and sets
 * the property that type needs.
 */
package com.norravo.crminterface.model;

import android.graphics.Rect;

import java.util.HashMap;

public class MixerCotent {
    public MIXER_VCONTENT_TYPE type;                                            // 混屏内容类型
    public Rect rect;                                                    // 混屏内容在画布中的区域
    public boolean bKeepAspectRatio = false;
    /**
     * Has no getter here, and the public constructor leaves it empty, so content built without a
     * factory carries no properties.
     */
    private HashMap<String, String> data = new HashMap<String, String>();    // 混屏内容属性集合

    public MixerCotent(MIXER_VCONTENT_TYPE type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    // 视频
    public static MixerCotent createVideoContent(String imId, short termId, Rect rect) {
        MixerCotent c = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_VIDEO, rect);
        // Joins both ids with a dot; for example, imId "u1" and termId 3 give "u1.3".
        c.data.put("camid", String.format("%s.%d", imId, termId));
        return c;
    }

    // mediaplayer
    public static MixerCotent createMediaContent(Rect rect) {
        MixerCotent c = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_MEDIA, rect);
        return c;
    }

    // 资源图
    public static MixerCotent createPicContent(String resourceId, Rect rect) {
        MixerCotent c = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_PIC, rect);
        c.data.put("resourceid", resourceId);
        return c;
    }

}
