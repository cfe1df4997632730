/*
 * Four distinct integer request codes, 160 to 163, kept in one object.
 */
package com.qualerex.ui_cfgfiles

object HDRequestCode {
    // 普通的请求码
    const val normal_code = 160

    // 请求码
    const val meeting_mic = 161
    // 请求码
    const val meeting_cam = 162
    // 请求码
    const val meeting_all = 163
}
