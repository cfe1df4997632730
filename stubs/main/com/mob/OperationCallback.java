/*
 * Stand-in for the callback type of MobTech's MobSDK.submitPolicyGrantResult(boolean, callback).
 * Why: MobSDK / ShareSDK (com.mob.*, cn.sharesdk.*) are not served by the package registry.
 * The app passes null for it; it is here so that the call compiles, with its one outcome.
 */
package com.mob;

public interface OperationCallback<T> {
    /** The operation was carried out. */
    void onComplete(T data);
}
