/*
 * Shows a drop-down list of meetings in a popup window. The constructor inflates the layout, wires
 * a RecyclerView to a HistoryListAdapter and fills it once, from the given list or from the SDK's
 * history. A tap on a row goes from the adapter's listener to this popup, which dismisses itself
 * and then passes the position and meeting on to the listener set with setOnItemClickListener.
 * showAtLocation sizes the window to the anchor before showing it.
 */
package com.qualerex.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;

/**
 * The meetings entered before (the SDK's history), dropped down under the meeting-ID field; a tap
 * on one closes it and tells the listener which.
 */
public class HistoryListPopup extends PopupWindow {
    public interface OnItemClickListener {
        void onItemClick(int position, MeetInfo meetInfo);
    }

    private final HistoryListAdapter mAdapter;
    /**
     * Null until set; taps before that still dismiss the popup.
     */
    private OnItemClickListener mListener = null;

    /**
     * meetInfos: the meetings to list, null for the SDK's history; animationStyle: the window's
     * animation style resource.
     */
    public HistoryListPopup(Context context, ArrayList<MeetInfo> meetInfos, int animationStyle) {
        // The window starts at full width and content height; the final argument makes it
        // focusable.
        super(LayoutInflater.from(context).inflate(R.layout.qt_layout_history_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setAnimationStyle(animationStyle);
        // Gives the window a transparent background; together with outside touch, a tap outside
        // the window dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        RecyclerView list = (RecyclerView) getContentView().findViewById(R.id.rv_history);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new HistoryListAdapter(context);
        mAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MeetInfo info) {
                // Dismisses first, so the listener can open other UI without this window still on
                // top.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position, info);
                }
            }
        });
        list.setAdapter(mAdapter);
        mAdapter.update(meetInfos != null ? meetInfos : QualerexVideoMgr.getInstance().getHistoryMeetings());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the list under anchor, as wide as it; parent is the screen's layout the popup belongs to.
     */
    public void showAtLocation(View parent, View anchor) {
        // An anchor that is not yet laid out reports width 0, so the popup falls back to full
        // width; a 600-pixel anchor gives a 600-pixel list.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }
}
