/*
 * Gives typed access to the item_meeting_top_bar layout: three ImgTextView controls, ivMeetInfo,
 * ivReverse and ivVoice, and three TextViews, tvEnd, tvMeetId and tvMeetTime, under a
 * ConstraintLayout root. Both inflate overloads build the layout and finish in bind, which
 * resolves the six children by id in field order and stores them through the private constructor.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ItemMeetingTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView ivMeetInfo;

  @NonNull
  public final ImgTextView ivReverse;

  @NonNull
  public final ImgTextView ivVoice;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvMeetId;

  @NonNull
  public final TextView tvMeetTime;

  private ItemMeetingTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImgTextView ivMeetInfo, @NonNull ImgTextView ivReverse,
      @NonNull ImgTextView ivVoice, @NonNull TextView tvEnd, @NonNull TextView tvMeetId,
      @NonNull TextView tvMeetTime) {
    this.rootView = rootView;
    this.ivMeetInfo = ivMeetInfo;
    this.ivReverse = ivReverse;
    this.ivVoice = ivVoice;
    this.tvEnd = tvEnd;
    this.tvMeetId = tvMeetId;
    this.tvMeetTime = tvMeetTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; adding to it happens
    // separately below.
    View root = inflater.inflate(R.layout.item_meeting_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingTopBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block early, so the constructor call at its end runs only when
    // all six views were found.
    missingId: {
      id = R.id.ivMeetInfo;
      ImgTextView ivMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetInfo == null) {
        break missingId;
      }

      id = R.id.ivReverse;
      ImgTextView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImgTextView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // The field tvMeetId is filled from the id tv_meet_id, so an error for this view names
      // tv_meet_id, not tvMeetId.
      id = R.id.tv_meet_id;
      TextView tvMeetId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetId == null) {
        break missingId;
      }

      id = R.id.tvMeetTime;
      TextView tvMeetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetTime == null) {
        break missingId;
      }

      return new ItemMeetingTopBarBinding((ConstraintLayout) rootView, ivMeetInfo, ivReverse,
          ivVoice, tvEnd, tvMeetId, tvMeetTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
