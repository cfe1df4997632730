/*
 * A RecyclerView adapter for a video wall that reports Integer.MAX_VALUE items, so the list
 * scrolls as if it had no end. Each row is a VideoWallItemView built with the shared item callback
 * and log tag, and binding only hands it its position; the item view works out what to show from
 * that number.
 */
package com.norravo.meeting.kvideoui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

class VideoWallAdapter extends RecyclerView.Adapter {

    private VideoWallItemView.ItemCallback mCallback = null;
    private final String LOG_TAG;

    VideoWallAdapter(VideoWallItemView.ItemCallback callback, String tag) {
        mCallback = callback;
        LOG_TAG = tag;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every item view gets the same callback and tag that were given to the adapter.
        VideoWallItemView itemView = new VideoWallItemView(context, mCallback, LOG_TAG);
        return new VideoWallItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoWallItemView itemView = (VideoWallItemView) holder.itemView;
        // The position alone is passed on; no per-item data is held in the adapter.
        itemView.setData(position);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay unique across the whole reported range.
        return position;
    }


    private class VideoWallItemViewHolder extends RecyclerView.ViewHolder {

        public VideoWallItemViewHolder(VideoWallItemView itemView) {
            super(itemView);
        }

    }

}
