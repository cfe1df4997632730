/*
 * ArrayAdapter's own storage is left empty. getCount, getItem, getPosition and remove all work on
 * mRecords, which updateRecordFiles rebuilds from the caller's list each time. A record is kept
 * only if its shown name (showName, else fileName) contains the search text, ignoring case. Rows
 * are recycled views whose click listeners are rebound on every getView and report the position in
 * the filtered list. updateItem can also be called on a single row to refresh its upload state
 * without rebuilding the list.
 */
package com.qualerex.CloudMeeting;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.model.RecordFile2TXCShow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The recorded meeting videos of the video page: name, date, length and size, and the upload
 * state. Like MeetingAdapter it keeps its own list, filtered by the search text (on the name).
 */
class RecVideoAdapter extends ArrayAdapter<RecordFile2TXCShow> {
    /**
     * The position given is an index into the filtered list, so the receiver should map it back
     * through getItem, not through its own full list.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Filtered copy, in the same order as the list last passed in; it is cleared and refilled on
     * every update.
     */
    private final ArrayList<RecordFile2TXCShow> mRecords = new ArrayList<>();
    /**
     * Null or empty means every record is shown.
     */
    private String mSearchText = null;
    private OnItemClickListener mListener = null;

    RecVideoAdapter(Context context) {
        // The resource id is 0 because getView inflates its own row layout and never uses
        // ArrayAdapter's.
        super(context, 0);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * These overrides are required: the superclass list stays empty, so without them the list
     * would show nothing.
     */
    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public RecordFile2TXCShow getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public int getPosition(RecordFile2TXCShow item) {
        return mRecords.indexOf(item);
    }

    /**
     * Removes only the first record equal to item. If none matches, nothing changes, but observers
     * are still notified.
     */
    @Override
    public void remove(RecordFile2TXCShow item) {
        mRecords.remove(item);
        notifyDataSetChanged();
    }

    /**
     * The filter is kept for the one-argument form; null or "" shows all.
     */
    void updateRecordFiles(ArrayList<RecordFile2TXCShow> records, String searchText) {
        // The search text persists, so later one-argument calls keep applying the same filter
        // until it is changed here.
        mSearchText = searchText;
        updateRecordFiles(records);
    }

    /**
     * Example: with search text "Meet", a record shown as "Weekly meeting" is kept, because both
     * sides are lowercased and "weekly meeting" contains "meet". With a null list, the adapter is
     * emptied.
     */
    void updateRecordFiles(ArrayList<RecordFile2TXCShow> records) {
        mRecords.clear();
        if (records != null) {
            for (RecordFile2TXCShow record : records) {
                String name = TextUtils.isEmpty(record.showName) ? record.fileName : record.showName;
                if (TextUtils.isEmpty(mSearchText) || name.toLowerCase().contains(mSearchText.toLowerCase())) {
                    mRecords.add(record);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; updateItem then overwrites every field it shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.qt_item_rec_video, parent, false);
        }
        updateItem(convertView, mRecords.get(position));
        // Listeners are replaced on each call so a recycled row reports its current position, not
        // the position it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Shows a record in its row; a null row (scrolled off screen) is left alone.
     */
    void updateItem(View view, RecordFile2TXCShow record) {
        if (view == null || record == null) {
            return;
        }
        Context ctx = getContext();
        ((TextView) view.findViewById(R.id.tv_rec_name)).setText(
                TextUtils.isEmpty(record.showName) ? record.fileName : record.showName);
        // startTime is in seconds, and it is multiplied by 1000L as a long so the millisecond
        // value cannot overflow an int. duration is in seconds and is not wrapped into hours: 125
        // shows "02:05" and 3725 shows "62:05".
        String info = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(record.startTime * 1000L))
                + "  " + String.format("%02d:%02d", record.duration / 60, record.duration % 60)
                + "  " + Formatter.formatFileSize(ctx, record.fileSize);
        ((TextView) view.findViewById(R.id.tv_rec_info)).setText(info);
        String state;
        // Only uploading and paused pass percent into their strings. Any state not listed,
        // including one added later, shows as not uploaded.
        switch (record.state) {
            case RecordFile2TXCShow.FUS_Uploading:
                state = ctx.getString(R.string.qt_rec_uploading, record.percent);
                break;
            case RecordFile2TXCShow.FUS_UploadWait:
                state = ctx.getString(R.string.qt_rec_upload_wait);
                break;
            case RecordFile2TXCShow.FUS_Pause:
                state = ctx.getString(R.string.qt_rec_upload_paused, record.percent);
                break;
            case RecordFile2TXCShow.FUS_Uploaded:
                state = ctx.getString(R.string.qt_rec_uploaded);
                break;
            case RecordFile2TXCShow.FUS_UploadFail:
                state = ctx.getString(R.string.qt_rec_upload_failed);
                break;
            default:
                state = ctx.getString(R.string.qt_rec_not_uploaded);
                break;
        }
        ((TextView) view.findViewById(R.id.tv_rec_state)).setText(state);
    }
}
