/*
 * Backs a meeting list view with its own mMeetings list instead of the base adapter's storage, so
 * getCount, getItem and getPosition are overridden to read that list. updateMeetings replaces the
 * list contents, keeping only meetings whose subject contains the current search text, ignoring
 * case, when that text is set, and then notifies the view. getView reuses rows through a Holder
 * and forwards taps on the info icon and on the row to the registered listener.
 */
package com.qualerex.CloudMeeting;

import com.norravo.cloudmeeting.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;
import com.qualerex.cloudroomvideosdk.model.STRING;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("InflateParams")
public class MeetingAdapter extends ArrayAdapter<MeetInfo> {

    public interface OnMeetClickListener {
        void onMeetInfoClick(MeetInfo meetInfo);
        void onMeetItemClick(MeetInfo meetInfo);
    }

    /**
     * Caches a row's text views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class Holder{
        TextView hostTV = null;
        TextView subjectTV = null;
        TextView meetTimeTV = null;
    }

    private ArrayList<MeetInfo> mMeetings = new ArrayList<MeetInfo>();
    private boolean showHost = false;
    private OnMeetClickListener onMeetClickListener;
    /**
     * Kept between calls, so the one-argument updateMeetings filters with the last search text
     * that was given.
     */
    private String mSerarchText = null;

    public MeetingAdapter(Context context, boolean showHost){
        // getView inflates its own layout, so the base class resource id is not used.
        super(context, 0);
        this.showHost = showHost;
    }

    public void setOnMeetClickListener(
            OnMeetClickListener onMeetClickListener) {
        this.onMeetClickListener = onMeetClickListener;
    }

    @Override
    public int getCount() {
        return mMeetings.size();
    }

    @Override
    public MeetInfo getItem(int index) {
        return mMeetings.get(index);
    }

    @Override
    public int getPosition(MeetInfo item) {
        return mMeetings.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        if(null == convertView){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.qt_item_meet, null);
            h = new Holder();
            h.hostTV = (TextView)convertView.findViewById(R.id.tv_meet_host);
            h.subjectTV = (TextView)convertView.findViewById(R.id.tv_meet_subject);
            h.meetTimeTV = (TextView)convertView.findViewById(R.id.tv_meet_time);
            convertView.setTag(h);
        }else{
            h = (Holder)convertView.getTag();
        }
        MeetInfo meet = mMeetings.get(position);
        h.hostTV.setText(new StringBuilder(QualerexVideoMgrExtra.Translate(STRING.HOST) + " : " + meet.hostName));
        h.subjectTV.setText(meet.subject);
        h.meetTimeTV.setText(getDateToString(meet.startTime));

        // Listeners are set again on every getView call, so a recycled row reports its current
        // position; setOnMeetClickListener must be called before any row is tapped.
        convertView.findViewById(R.id.iv_meet_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeetClickListener.onMeetInfoClick(getItem(position));
            }
        });
        convertView.findViewById(R.id.layout_meet_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMeetClickListener.onMeetItemClick(getItem(position));
            }
        });
        return convertView;
    }

    /**
     * startTime is in seconds and is multiplied by 1000 to get milliseconds, so 86400 becomes
     * 86,400,000 ms; the date is formatted with the default time zone and locale.
     */
    private String getDateToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(time * 1000L));
    }

    public void updateMeetings(ArrayList<MeetInfo> meetingList, String searchText) {
        mSerarchText = searchText;
        updateMeetings(meetingList);
    }

    public void updateMeetings(ArrayList<MeetInfo> meetingList) {
        // Clearing first makes each call a full replacement. With search text "week", a subject
        // "Weekly Sync" is kept, because both sides are lowercased before the contains check.
        mMeetings.clear();
        if (TextUtils.isEmpty(mSerarchText)) {
            mMeetings.addAll(meetingList);
        } else {
            for (MeetInfo info : meetingList) {
                if (info.subject.toLowerCase().contains(mSerarchText.toLowerCase())) {
                    mMeetings.add(info);
                }
            }
        }
        notifyDataSetChanged();
    }
}
