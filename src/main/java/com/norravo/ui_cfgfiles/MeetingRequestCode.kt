/*
 * Holds integer request codes written in hex, from 0xa0 to 0xb5 with gaps; no two values are the
 * same.
 */
package com.norravo.ui_cfgfiles

object MeetingRequestCode {

  const val NORMAL_CODE = 0xa0
  const val MEETING_MIC = 0xa1
  const val MEETING_CAM = 0xa2
  const val MEETING_IMG = 0xa4
  const val IM_PICTURE = 0xa5
  const val SYNC_CALENDER = 0xa6
  const val DOC_SHARE_PIC = 0xa7
  const val NOTIFICATION = 0xa8

  const val SAVE_MEET_QR_PIC = 0xb2

  const val MEETING_FLOAT_SHOW = 0xb3

  const val MEETING_PERMISSIONS = 0xb5

}
