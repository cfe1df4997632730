/*
 * Names UI entries, grouped by prefix: bottom toolbar buttons, share sources, more-menu items,
 * top-bar controls, meeting-info actions, a net disk layout option and setting pages.
 */
package com.norravo.meeting

enum class UI_PARAMS {
    bottom_mic,
    bottom_camera,
    bottom_share,
    bottom_member,
    bottom_more,
    share_screen,
    share_opened_doc,
    share_company_disk,
    share_person_disk,
    share_white_board,
    share_album,
    more_mini_video,
    more_invite,
    more_start_server_record,
    more_live,
    more_vote,
    more_rollcall,
    more_im,
    more_vbg,
    more_floating,
    more_transcripts,
    more_ai,
    more_interpreter,
    more_beauty,
    /**
     * Starting and stopping captions are separate entries rather than one toggle.
     */
    more_start_captions,
    more_stop_captions,
    more_setting,
    topbar_speaker_switch,
    topbar_camera_switch,
    topbar_meeting_info,
    topbar_exit_meeting,
    meeting_info_confurl,
    meeting_info_copy,
    meeting_info_hostpswd,
    netdisk_land_show_rows,
    setting_meeting,
    setting_option,
    setting_chat,
    setting_personal,
    setting_general,
    setting_report
}
