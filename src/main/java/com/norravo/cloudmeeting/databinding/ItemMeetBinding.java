/*
 * Gives typed access to the item_meet layout: a FrameLayout btnStart and six TextViews (tvMeetId,
 * tvPeriod, tvStart, tvState, tvTime, tvTitle), all under a ConstraintLayout root. Either inflate
 * overload builds the layout and ends in bind, which resolves the seven children in a fixed order
 * and passes them to the private constructor. Every field is final and non-null once construction
 * succeeds.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemMeetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnStart;

  @NonNull
  public final TextView tvMeetId;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemMeetBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnStart,
      @NonNull TextView tvMeetId, @NonNull TextView tvPeriod, @NonNull TextView tvStart,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.tvMeetId = tvMeetId;
    this.tvPeriod = tvPeriod;
    this.tvStart = tvStart;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, leaving the caller to attach the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meet, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it;
    // the inflater itself is always passed false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnStart, tvMeetId, tvPeriod, tvStart, tvState, tvTime, tvTitle; the first null
    // breaks out here with id holding that view's id.
    missingId: {
      id = R.id.btnStart;
      FrameLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tvMeetId;
      TextView tvMeetId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetId == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemMeetBinding((ConstraintLayout) rootView, btnStart, tvMeetId, tvPeriod, tvStart,
          tvState, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing id is ever reported: with tvState and tvTime both absent, the message names
    // tvState.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
