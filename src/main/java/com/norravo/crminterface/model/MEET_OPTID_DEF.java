package com.norravo.crminterface.model;

/*
 * 会议属性枚举定义
 */
public enum MEET_OPTID_DEF {
	/**
	 * No explicit codes here, so each option's identity is its ordinal; adding or reordering
	 * entries renumbers every later option. OPTID_DEF_BUTT stays last and equals the number of
	 * real options.
	 */
	OPTID_VIDEO ,							//会议默认选项
	OPTID_AUTO_MUTE,	 					//自动静音
	OPTID_AUTO_OPEN_CAMERA,					//自动打开摄像头
	OPTID_AUTO_MUTE_HOST,					//仅主持人可选为自动静音
	OPTID_AUTO_AUDIO,						//自动开始语音
	OPTID_CAN_OPEN_AUDIO,					//允许与会者开始声音
	OPTID_CAN_OPENCLOSE_CAMERA,				//允许与会者开关摄像头
	OPTID_PSTN_CALL,						//电话呼入
	OPTID_END_WHEN_HOST_EXIT,				//主持人退出结束会议
	OPTID_ONLY_INVITE_CAN_LOGIN,			//仅受邀请者可登入
	OPTID_PLAY_APPLAUSE,					//播放掌声
	OPTID_PLAY_ENTRANCEANDEXITTONE,			//播放会议进出提示音
	OPTID_PUBLIC_CHAT,						//公共聊天
	OPTID_PRIVATE_CHAT,						//私密聊天
	OPTID_CAN_SEE_EACH_OTHER,				//与会成员相互可见
	OPTID_ALLOW_MODIFY_NICKNAME,			//是否允许修改昵称
	OPTID_CAN_OPEN_CAMERA,					//是否可打开摄像头
	OPTID_IM_CAN_PIC,						//是否可传图片
	OPTID_IM_CAN_URL,						//是否可以发送连接
	OPTID_UPLOAD_FILE,						//是否可以上传文件
	OPTID_MEET_RECORD,						//是否可以进行会议录制
	OPTID_WB_CREATE,						//是否可以进行新建白板
	OPTID_WB_SAVE,							//是否可以进行保存白板
	OPTID_MIC_USE_LOCAL,					//音频是否使用本地设备
	OPTID_CAMERA_USE_LOCAL,					//视频是否使用本地设备
	OPTID_ALLOW_MARK,						//是否允许多点标记
	OPTID_ALLOW_SHARE,						//是否允许屏幕共享
	OPTID_SCREENSHARE_WATERMARK,			//是否允许屏幕水印
	OPTID_START_WAITINGROOM,				//是否启动等候室
	OPTID_ALLOW_TRANSCRIPTION,				//是否启动字幕
	OPTID_DEF_BUTT
};
