/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform and its Platform.ShareParams.
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * Only what the app calls: SHARE_IMAGE; ShareParams() with setShareType, setContentType, setTitle,
 * setText, setTitleUrl, setUrl, setImagePath, setImageData; isClientValid(callback),
 * setPlatformActionListener(listener), share(params).
 * It posts nothing anywhere. It reports each share to the listener, on the main thread, as a share
 * service would, from what was asked:
 *  - onError when MobSDK.init was not called or gave no app key, when the platform's app is not
 *    installed (the same check as isClientValid: is its package on the device), when the params
 *    are missing, or when what the share type needs is missing: a text share needs text, an image
 *    share an image file that exists or a bitmap, a web-page share a url and a title;
 *  - else onComplete, with a result map built from the params: "platform", "shareType" and every
 *    param given ("title", "text", "url", "titleUrl", "imagePath", "imageWidth"/"imageHeight" of a
 *    bitmap).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.mob.MobSDK;
import java.io.File;
import java.util.HashMap;

/**
 * ShareSDK's Platform makes SHARE_TEXT, SHARE_WEBPAGE and ACTION_SHARE public, but here they are
 * private. App code can therefore name only SHARE_IMAGE, and gets a text share by leaving the type
 * unset.
 */
public abstract class Platform {
    /** Share type: plain text. */
    private static final int SHARE_TEXT = 1;
    /** Share type: an image (a file path or a bitmap). */
    public static final int SHARE_IMAGE = 2;
    /** Share type: a web page (url, title, optional text and thumbnail). */
    private static final int SHARE_WEBPAGE = 4;
    /** The action reported to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile PlatformActionListener listener;

    protected Platform() {
    }

    /** The platform's name, as ShareSDK.getPlatform takes it. */
    public abstract String getName();

    /** The Android package of the platform's own app, which does the sharing on the device. */
    protected abstract String getClientPackageName();

    /** Tells the callback, on the main thread, whether the platform's app is installed. */
    public void isClientValid(final ShareSDKCallback<Boolean> callback) {
        final boolean valid = clientInstalled();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(valid);
                }
            });
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Checks the share and reports its outcome to the listener (see the top of this file). */
    public void share(ShareParams params) {
        // Only onError or onComplete is ever reported here. No platform app opens, and onCancel,
        // which ShareSDK gives when the user backs out of that app, never comes.
        final PlatformActionListener l = listener;
        Throwable error = check(params);
        if (error != null) {
            final Throwable reported = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_SHARE, reported);
                    }
                }
            });
            return;
        }
        final HashMap<String, Object> result = params.describe();
        result.put("platform", getName());
        result.put("shareType", params.effectiveType());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }

    @Override
    public String toString() {
        return getName();
    }

    private boolean clientInstalled() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Null when the share can go ahead, else why not. */
    private Throwable check(ShareParams params) {
        if (MobSDK.getContext() == null) {
            return new IllegalStateException("MobSDK.init was not called");
        }
        if (TextUtils.isEmpty(MobSDK.getAppkey())) {
            return new IllegalStateException("no Mob app key (manifest meta-data Mob-AppKey)");
        }
        if (!clientInstalled()) {
            return new IllegalStateException(getName() + " app is not installed (" + getClientPackageName() + ")");
        }
        if (params == null) {
            return new IllegalArgumentException("no share params");
        }
        int type = params.effectiveType();
        switch (type) {
            case SHARE_TEXT:
                if (TextUtils.isEmpty(params.text)) {
                    return new IllegalArgumentException("a text share needs text");
                }
                return null;
            case SHARE_IMAGE:
                if (params.imageData != null) {
                    if (params.imageData.isRecycled()) {
                        return new IllegalArgumentException("the image bitmap is recycled");
                    }
                    return null;
                }
                if (TextUtils.isEmpty(params.imagePath)) {
                    return new IllegalArgumentException("an image share needs an image path or bitmap");
                }
                if (!new File(params.imagePath).isFile()) {
                    return new java.io.FileNotFoundException("image not found: " + params.imagePath);
                }
                return null;
            case SHARE_WEBPAGE:
                if (TextUtils.isEmpty(params.url)) {
                    return new IllegalArgumentException("a web-page share needs a url");
                }
                if (TextUtils.isEmpty(params.title)) {
                    return new IllegalArgumentException("a web-page share needs a title");
                }
                return null;
            default:
                return new IllegalArgumentException("share type " + type + " is not supported");
        }
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private int contentType;
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imagePath;
        private Bitmap imageData;

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        /** The share type set, else the content type, else text. */
        int effectiveType() {
            if (shareType != 0) {
                return shareType;
            }
            if (contentType != 0) {
                return contentType;
            }
            return SHARE_TEXT;
        }

        HashMap<String, Object> describe() {
            HashMap<String, Object> map = new HashMap<>();
            putIfSet(map, "title", title);
            putIfSet(map, "text", text);
            putIfSet(map, "url", url);
            putIfSet(map, "titleUrl", titleUrl);
            putIfSet(map, "imagePath", imagePath);
            if (imageData != null && !imageData.isRecycled()) {
                map.put("imageWidth", imageData.getWidth());
                map.put("imageHeight", imageData.getHeight());
            }
            return map;
        }

        private static void putIfSet(HashMap<String, Object> map, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
    }
}
