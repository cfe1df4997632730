package com.qualerex.cloudroomvideosdk.model;

/**
 * 多方通话邀请状态（QualerexVideoMgrCallback.notifyCallMorePartyStatus）。
 */
public enum INVITE_STATUS {
}
