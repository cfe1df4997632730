/*
 * Plain record pairing a past meeting's numeric ID with its key.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 历史会议信息<br>
 */
public class HistoryMeeting {
	public int meetID;
	public String meetKey;
}
