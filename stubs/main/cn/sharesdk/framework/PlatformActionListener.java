/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener.
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * The three outcomes the app implements: onComplete, onError, onCancel. The Platform stand-in
 * calls them on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    /** The action was carried out; {@code result} describes what was done. */
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    /** The action failed; {@code throwable} says why. */
    void onError(Platform platform, int action, Throwable throwable);

    /** The user gave the action up. */
    void onCancel(Platform platform, int action);
}
