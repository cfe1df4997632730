package com.norravo.crminterface;

import com.norravo.crminterface.model.UsrCamID;
import com.norravo.crminterface.model.VideoStreamStatic;

/**
 * 多视图VideoUI管理类，用于创建Accept Divide Review Tile的VideoUI的回调，
 * 支持单摄像头（cameraindex>-1）, 支持单摄像头屏幕复合流视频（cameraindex=-2）,也支持屏幕共享软件如ds等发送的单或复合video流
 *
 */
class VideoSubMgr {
	/**
	 * Implemented by the caller and invoked from native code for the VideoUI created by
	 * newVideoUI.
	 */
	public interface VideoUICallback {

		/**
		 * 强制获取最新的视频，根据NUIType（多视图或者单视图？如果单视图，获取哪一个？）
		 * 
		 * @return UsrCamID
		 */
		public UsrCamID getVideoCamInfo();


		/**
		 * 强制获取最新的辅流视频，根据NUIType（多视图或者单视图？如果单视图，获取哪一个？）
		 * 
		 * @return UsrCamID
		 */
		public UsrCamID getVideoSecondCamInfo();

		/**
		 * 获取界面对应的大小
		 * 
		 * @return videosize 大小
		 */
		public int getVideoUISize();

		/**
		 * 通知有新的视频帧
		 * 
		 * @param camid
		 *            视频来源
		 * @param wallclock
		 *            帧时间
		 */
		public void notifyVideoUIFrame(UsrCamID camid, long wallclock);

		/**
		 * 显示视频流数据状态
		 * 
		 * @param state
		 *            流数据状态
		 */
		public void notifyVideoSpeedStatic(VideoStreamStatic state);
	}

	/**
	 * 创建一个NUIView原生对象返回一个long指针
	 * 
	 * @param videoUI 视图回调
	 * @return 指针
	 */
	public native static long newVideoUI(VideoUICallback videoUI);

	/**
	 * 根据对象指针删除该NUIView，同时删除该对象
	 * 
	 * @param adrlong 对象指针
	 */
	public native static void deleteVideoUI(long adrlong);

}
