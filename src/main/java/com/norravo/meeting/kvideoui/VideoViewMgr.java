/*
 * Keeps one lazily created, process-wide list of video tiles and passes meeting events on to each
 * of them. VideoView tiles add themselves when attached to a window and remove themselves when
 * detached, so every broadcast reaches the tiles that are currently attached. Each method here
 * only loops and delegates; the tile itself decides whether an event concerns its bound camera.
 */
package com.norravo.meeting.kvideoui;

import java.util.ArrayList;

public class VideoViewMgr {

    private static VideoViewMgr mInstance;

    public static VideoViewMgr getInstance() {
        if (mInstance == null) {
            mInstance = new VideoViewMgr();
        }
        return mInstance;
    }

    private VideoViewMgr() {
    }

    private ArrayList<VideoView> mVideoViewList = new ArrayList<>();

    public void addVideoView(VideoView videoView) {
        mVideoViewList.add(videoView);
    }

    public void removeVideoView(VideoView videoView) {
        mVideoViewList.remove(videoView);
    }

    public void onConfigurationChanged() {
        for (VideoView videoView : mVideoViewList) {
            videoView.onConfigurationChanged();
        }
    }

    public void updateVideoView() {
        for (VideoView videoView : mVideoViewList) {
            videoView.updateView();
        }
    }

    /**
     * Goes to every tile; a tile refreshes only if its bound camera's termID matches.
     */
    public void updateVideoView(short termID) {
        for (VideoView videoView : mVideoViewList) {
            videoView.updateView(termID);
        }
    }

    /**
     * Frees each tile's native renderer first, then empties the list, so later broadcasts reach no
     * tile until one is attached again.
     */
    public void clearVideoView() {
        for (VideoView videoView : mVideoViewList) {
            videoView.destroy();
        }
        mVideoViewList.clear();
    }


    /**
     * Unbinds every registered tile from its camera, so nothing of the meeting being left stays
     * subscribed while the next one is joined.
     */
    public void clearVideoSub() {
        // Loops over a copy, so the loop stays valid even if a callback adds or removes tiles.
        for (VideoView videoView : new ArrayList<>(mVideoViewList)) {
            videoView.setSubCamInfo(null);
        }
    }

    public void nicknameChanged(short termID) {
        for (VideoView videoView : mVideoViewList) {
            videoView.nicknameChanged(termID);
        }

    }

    public void memberActorChanged() {
        for (VideoView videoView : mVideoViewList) {
            videoView.memberActorChanged();
        }
    }
}
