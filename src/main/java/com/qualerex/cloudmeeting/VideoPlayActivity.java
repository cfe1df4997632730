/*
 * The caller puts the file path into the static field before starting this screen; with no path,
 * the screen finishes at once. The title shows the file name, and a VideoView with a
 * MediaController starts playing the file immediately.
 */
package com.qualerex.CloudMeeting;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norravo.cloudmeeting.R;
import com.qualerex.commonui.TitleActivity;

import java.io.File;

/**
 * Plays a recorded meeting video: the file the video page put in mVideoFilePathName.
 */
public class VideoPlayActivity extends TitleActivity {
    /**
     * Static and never cleared here, so it keeps the last path after this screen closes.
     */
    static String mVideoFilePathName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qt_activity_video_play);
        super.onCreate(savedInstanceState);
        // The return stops the code below from building a File from a null path.
        if (mVideoFilePathName == null) {
            finish();
            return;
        }
        File file = new File(mVideoFilePathName);
        mTitleView.setTitleText(file.getName());
        VideoView videoView = (VideoView) findViewById(R.id.vv_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
    }

    public void onViewClick(View v) {
        if (v.getId() == R.id.titlebar_iv_left) {
            finish();
        }
    }
}
