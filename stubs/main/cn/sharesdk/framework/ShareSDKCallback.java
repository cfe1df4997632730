/*
 * Stand-in for the result callback of ShareSDK's Platform.isClientValid(callback).
 * Why: ShareSDK (cn.sharesdk.*) and MobSDK (com.mob.*) are not served by the package registry.
 * The app passes a lambda for it, so only its one method is here.
 */
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T data);
}
