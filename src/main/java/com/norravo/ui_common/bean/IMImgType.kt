/*
 * Load states for an IM image; IMImgBean uses LOAD_NULL as its default.
 */
package com.norravo.ui_common.bean

enum class IMImgType {
    LOADING, LOAD_SUCCESS, LOAD_FAIL, LOAD_NULL
}
