/*
 * Media-sharing control bar that inflates its layout, wires a position bar, volume bar, play, stop
 * and definition controls, and forwards user actions to CRMeetingMedia and ShareStateMgr.
 * initMediaInfo stores the total duration in milliseconds that updateTime and updateView both rely
 * on; until it runs, the total reads 00:00 and updateView hides the time text and position bar.
 * updateView pulls the current MediaInfo and shows playback controls only to the terminal that
 * owns the share. Shared fields mTrackingTouch and mVoice link the seek bar listeners with
 * updateTime and updateView. Definition choices rewrite the media VideoCfg and refresh the label
 * through showDefinition.
 */
package com.norravo.meeting.mediashareui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import androidx.constraintlayout.widget.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMedia;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.MEDIA_STATE;
import com.norravo.crminterface.model.MediaInfo;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.VideoCfg;
import com.norravo.tool.AndroidTool;
import com.norravo.ui_common.PopUtil;

import java.io.File;

import kotlin.jvm.functions.Function1;

public class MediaToolBar extends LinearLayout implements View.OnClickListener {
    private Context mContext = null;
    private TextView mTimeTV = null;
    private TextView mVDModeTV = null;
    private TextView mMediaNameTV = null;
    private SeekBar mSeekBar = null;
    private SeekBar mVolumeSeekBar = null;
    private ImageView mPlayBtn = null;
    private ImageView mStopBtn = null;
    private Group mMediaPlayOption = null;

    /**
     * Set while the user drags the position bar, so updateTime stops moving the thumb under their
     * finger.
     */
    private boolean mTrackingTouch = false;
    /**
     * Total media duration in milliseconds; 0 or less hides the time text and position bar and
     * leaves the bar's maximum unchanged.
     */
    private int mTotalTime = 0;
    /**
     * Last volume from the volume bar, starting at 20; updateView pushes it back to both the bar
     * and the media volume each time it runs.
     */
    private int mVoice = 20;

    public MediaToolBar(Context context) {
        this(context, null);
    }

    public MediaToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here; views are inflated and looked up before attributes are
     * read, since the listeners and update methods use those fields.
     */
    public MediaToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_media_toolbar, this);

        mTimeTV = findViewById(R.id.tv_media_time);
        mSeekBar = findViewById(R.id.sb_media_time);
        mPlayBtn = findViewById(R.id.btn_media_play);
        mStopBtn = findViewById(R.id.btn_media_stop);
        mVDModeTV = findViewById(R.id.tvHighDef);
        mMediaNameTV = findViewById(R.id.tv_meida_name);
        mMediaPlayOption = findViewById(R.id.groupBtn);

        // Thumbs are rebuilt as scaled bitmaps, 24 dp here and 28 dp for the volume bar, converted
        // to pixels by dip2px.
        mSeekBar.setThumb(getNewDrawable(context, R.drawable.seekbar_dot,
                AndroidTool.dip2px(context, 24), AndroidTool.dip2px(context, 24)));
        mSeekBar.setOnSeekBarChangeListener(mPosSeekBarChangeListener);

        mPlayBtn.setOnClickListener(this);
        mStopBtn.setOnClickListener(this);
        mVDModeTV.setOnClickListener(this);

        mVolumeSeekBar = findViewById(R.id.sb_media_volume);
        mVolumeSeekBar.setThumb(getNewDrawable(context, R.drawable.seekbar_dot,
                AndroidTool.dip2px(context, 28), AndroidTool.dip2px(context, 28)));

        mVolumeSeekBar.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Decodes the resource, scales it to exactly w by h pixels with filtering and wraps it; a
     * bitmap with no density is given the display's density as its target.
     */
    public BitmapDrawable getNewDrawable(Context context, int id, int w, int h) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap nb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        BitmapDrawable bmpDrawable = new BitmapDrawable(nb);
        if (bmpDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            bmpDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }

        return bmpDrawable;
    }

    /**
     * Bar progress is in whole seconds, matching the maximum set in initMediaInfo.
     */
    private SeekBar.OnSeekBarChangeListener mPosSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int seekBarProgress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            mTrackingTouch = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            mTrackingTouch = false;
            // Seeks only when the drag ends, converting seconds back to milliseconds: progress 95
            // seeks to 95000.
            CRMeetingMedia.setPlayPos(seekBar.getProgress() * 1000);
        }
    };

    private SeekBar.OnSeekBarChangeListener mVolumeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Fires for user drags and for the setProgress in updateView alike, so each change sets
        // the media volume at once.
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            mVoice = i;
            CRMeetingMedia.SetMediaVolume(mVoice);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // Consume all touches so they don't reach the views underneath the toolbar
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        if (ta != null) {
            ta.recycle();
        }
    }

    public void initMediaInfo(int fileSize, int startTime, Size size) {
        // The value is handled as a duration in milliseconds: 300000 gives a bar maximum of 300
        // seconds.
        mTotalTime = fileSize;

        if (mTotalTime > 0) {
            mSeekBar.setMax(fileSize / 1000);
        }

        updateTime(startTime);
        updateView();
    }

    /**
     * Position is in milliseconds; the bar and label are refreshed only when its whole second
     * differs from the bar's current progress.
     */
    void updateTime( int position) {
        if (mSeekBar.getProgress() == position / 1000) {
            return;
        }

        // During a drag the thumb stays where the user holds it, while the label below still
        // updates.
        if (!mTrackingTouch) {
            mSeekBar.setProgress(position / 1000);
        }

        int total = mTotalTime / 1000;

        // Example: position 125400 with total 300000 gives 02:05/05:00; minutes are not wrapped
        // into hours, so 75 minutes shows as 75.
        String curTime = String.format("%02d:%02d/%02d:%02d", position / 60000, position / 1000 % 60, total / 60, total % 60);
        mTimeTV.setText(curTime);
    }

    void updateView() {
        MediaInfo mediaInfo = CRMeetingMedia.getMediaInfo();
        // Missing media info counts as playing, so the pause icon is shown.
        boolean isPause = mediaInfo != null && mediaInfo.state == MEDIA_STATE.MEDIA_PAUSE;

        mPlayBtn.setImageResource(isPause ? R.drawable.play : R.drawable.pause);
        mVolumeSeekBar.setProgress(mVoice);
        CRMeetingMedia.SetMediaVolume(mVoice);

        // Without media info the remaining fields cannot be filled.
        if (mediaInfo == null) {
            return;
        }
        // Only the terminal whose id matches the media's termid gets the button group, time text,
        // position bar and definition label.
        boolean visible = CRMeetingMember.getMyTermId() == mediaInfo.termid;
        mMediaPlayOption.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTimeTV.setVisibility(visible && mTotalTime > 0 ? View.VISIBLE : View.GONE);
        mSeekBar.setVisibility(visible && mTotalTime > 0 ? View.VISIBLE : View.GONE);
        mVDModeTV.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Backslashes become slashes so getName takes the last segment of either path style: a
        // media name of C:\clips\demo.mp4 yields demo.
        String name = new File(mediaInfo.mediaName.replaceAll("\\\\", "/")).getName();

        // An empty last segment, as for a name ending in a separator, falls back to the full media
        // name.
        if (name.isEmpty()) {
            name = mediaInfo.mediaName;
        } else {
            int pos = name.lastIndexOf('.');
            // pos > 0 keeps a name that only starts with a dot, such as .intro, whole.
            if (pos > 0) {
                name = name.substring(0, pos);
            }
        }
        if (visible) {
            boolean pause = mediaInfo.state == MEDIA_STATE.MEDIA_PAUSE;
            // For the owner the play button is visible only while paused; the icon chosen above
            // still decides its image.
            mPlayBtn.setVisibility(pause ? View.VISIBLE : View.GONE);
            mMediaNameTV.setText(getResources().getString(R.string.media_share_playing, name));
        }else{
            mMediaNameTV.setText(name);
        }

        showDefinition();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_media_play) {
            MediaInfo mediaInfo = CRMeetingMedia.getMediaInfo();
            // Passes false only when the media is paused, and true otherwise, including when there
            // is no media info.
            if (mediaInfo != null && mediaInfo.state == MEDIA_STATE.MEDIA_PAUSE) {
                CRMeetingMedia.pausePlayMedia(false);
            } else {
                CRMeetingMedia.pausePlayMedia(true);
            }
        } else if (id == R.id.btn_media_stop) {
            ShareStateMgr.stopShare();
        }  else if (id == R.id.tvHighDef) {
            PopUtil.INSTANCE.showDefPop(mVDModeTV, new Function1() {
                @Override
                public Object invoke(Object o) {
                    VideoCfg videoCfg = CRMeetingMedia.getMediaCfg();
                    Size size = videoCfg.size;
                    // Popup index 0, 1 and 2 map to 640x360, 864x480 and 1280x720; any other index
                    // keeps the current size but still sets maxbps to -1.
                    switch ((Integer) o) {
                        case 0:
                            size.height = 360;
                            size.width = 640;
                            break;
                        case 1:
                            size.height = 480;
                            size.width = 864;
                            break;
                        case 2:
                            size.height = 720;
                            size.width = 1280;
                            break;
                    }
                    videoCfg.maxbps = -1;

                    // The VideoCfg object fetched above is changed in place and written back
                    // before the label refreshes.
                    CRMeetingMedia.setMediaCfg(videoCfg);

                    showDefinition();
                    return null;
                }
            });

        }
    }
    private void showDefinition() {
        VideoCfg videoCfg = CRMeetingMedia.getMediaCfg();
        Size size = videoCfg.size;

        String text;
        // Labels go by width alone: 1280 reads as super, 864 as high and 640 as low definition.
        if (size.width >= 1080) {
            text = getContext().getString(R.string.media_share_super_def);
        } else if (size.width >= 720) {
            text = getContext().getString(R.string.media_share_high_def);
        } else {
            text = getContext().getString(R.string.media_share_low_def);
        }
        mVDModeTV.setText(text);
    }
}
