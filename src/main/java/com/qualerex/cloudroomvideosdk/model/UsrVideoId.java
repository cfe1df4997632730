/*
 * Identifies one video stream as a user ID plus a video number, and two ids are equal when both
 * parts match. toString joins them with a dot, so user "u1" with video 2 gives "u1.2".
 */
package com.qualerex.cloudroomvideosdk.model;

import android.annotation.SuppressLint;

/**
 * 用户ID，视频号<br>
 * <b>function:</b>可用于区分会议中的不同用户，以及同一用户的不同视频<br>
 *
 */
@SuppressLint("DefaultLocale")
public class UsrVideoId {
	public String userId;
	public short videoID;

	public UsrVideoId(){}
	public UsrVideoId(String userId, short videoID){
        this.userId = userId;
        this.videoID = videoID;
	}

	public String toString(){
        return String.format("%s.%d", userId, videoID);
    }

	/**
	 * These protected prefixed accessors read and write the same public fields directly.
	 */
	protected void UsrVideoId_setUserId(String userId) {
		this.userId = userId;
	}
	
	protected String UsrVideoId_getUserId() {
		return userId;
	}
	
	protected short UsrVideoId_getVideoID() {
		return videoID;
	}
	
	protected void UsrVideoId_setVideoID(short videoID) {
		this.videoID = videoID;
	}

	public boolean equals(Object o) {
        if (o == null)
            return false;

        else if (o instanceof UsrVideoId) {
            UsrVideoId oo = (UsrVideoId) o;
            return videoID == oo.videoID
                    && userId.equals(oo.userId);
        }
        return false;
    }
}
