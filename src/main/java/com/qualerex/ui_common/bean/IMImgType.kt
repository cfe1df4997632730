package com.qualerex.ui_common.bean

/**
 * LOADING        – 图片正在下载
 * LOAD_SUCCESS   – 下载成功，可以加载本地图片
 * LOAD_FAIL      – 下载失败
 * LOAD_NULL      – 默认值，未设置加载状态
 */
enum class IMImgType {
    /**
     * LOAD_NULL is the default in IMImgBean until a load state is set.
     */
    LOADING, LOAD_SUCCESS, LOAD_FAIL, LOAD_NULL
}
