/*
 * CRVIDEOSDK_NOERR has ordinal 0 and means success. Inserting or reordering constants shifts every
 * later code, so new constants go at the end.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 错误码定义。The native side reports codes as ordinals of this enum (QualerexVideoSDK.init maps a
 * code outside the range to the second constant), so the order is the code.
 */
public enum CRVIDEOSDK_ERR_DEF {
    CRVIDEOSDK_NOERR,
    CRVIDEOSDK_UNKNOWERR,
    CRVIDEOSDK_PARAM_ERR,
    CRVIDEOSDK_AUTHERROR,
    CRVIDEOSDK_MEETNOTEXIST,
    CRVIDEOSDK_NOPERMISSION,
}
