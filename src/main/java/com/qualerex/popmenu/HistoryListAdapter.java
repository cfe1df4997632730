/*
 * Shows meetings in a RecyclerView, one row per meeting with its subject and ID. update builds the
 * row list and refreshes the view, and onBindViewHolder fills each row and stores its MeetInfo in
 * the holder, so a tap passes the row position and that meeting to the listener set with
 * setOnItemClickListener.
 */
package com.qualerex.popmenu;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.qualerex.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView meetTitle;
        TextView meetNum;
        MeetInfo info = null;

        public ViewHolder(View view) {
            super(view);
            this.meetTitle = (TextView) view.findViewById(R.id.item_info_meet_name);
            this.meetNum = (TextView) view.findViewById(R.id.item_info_meet_num);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Expects a listener set through setOnItemClickListener before any tap;
            // getAdapterPosition gives the row's current position.
            onItemClickListener.onItemClick(getAdapterPosition(), info);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, MeetInfo info);
    }

    private Context mContext = null;
    private OnItemClickListener onItemClickListener = null;
    private ArrayList<MeetInfo> data = null;

    public HistoryListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        MeetInfo info = data.get(position);
        holder.meetNum.setText(String.valueOf(info.ID));
        holder.meetTitle.setText(info.subject);
        // Kept so a tap reports the meeting last bound to this row, since holders are reused
        // across rows.
        holder.info = info;
    }


    @Override
    public int getItemCount() {
        // Zero before the first update, so no row is bound while data is null.
        return data == null ? 0 : data.size();
    }

    // Looks at the first 10 entries at most and keeps only those with a subject
    public void update(ArrayList<MeetInfo> meetInfos) {
        data = new ArrayList<MeetInfo>();
        // Example: with 12 meetings where the third has an empty subject, indices 0 to 9 are
        // checked and 9 rows are kept; meetInfos must not be null.
        for(int i = 0;i < meetInfos.size() && i < 10;i++){
        	MeetInfo temp = meetInfos.get(i);
        	if((temp.subject != null) && (!"".equals(temp.subject))){
        		data.add(temp);
        	}
        }
        // Redraws every row, because the whole list was replaced.
        notifyDataSetChanged();
    }
}
