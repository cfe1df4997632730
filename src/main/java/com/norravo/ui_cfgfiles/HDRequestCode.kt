/*
 * Derives each request code from one base, 0xA0 (160), plus a distinct offset, so meeting_mic is
 * 161 and no two codes clash.
 */
package com.norravo.ui_cfgfiles

object HDRequestCode {
    /**
     * 请求码基数，其余请求码在此基础上递增
     */
    const val normal_code = 0xA0

    const val meeting_mic = normal_code + 1 //申请麦克风权限
    const val meeting_cam = normal_code + 2 //申请摄像头权限
    const val meeting_all = normal_code + 3  //申请音频和摄像头权限

    const val meeting_img = normal_code + 4 //申请读写文件权限
    /**
     * Offset 16 (176) leaves 10 to 15 unused; offsets are not in declaration order, so check all
     * of them before adding one.
     */
    const val meeting_perm_mic = normal_code + 16 //申请麦克风权限
    const val meeting_perm_cam = normal_code + 9 //申请摄像头权限
    const val im_picture = normal_code + 5 //使用自带摄像头拍照上传

    const val meeting_perm_state = normal_code + 17 //使用访问系统权限，例如：Wifi,蓝牙等


    /**
     * 同步日历
     */
    const val SYNC_CALENDER = normal_code + 6

    /**
     * 保存二维码图片
     */
    const val save_meet_qr_pic = normal_code + 18  //保存二维码图片


    const val DOC_SHARE_PIC = normal_code + 7

    /**
     * 虚拟背景页面
     */
    const val VIRTUALBG_ACTIVITY = normal_code + 8

}
