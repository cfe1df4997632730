/*
 * Binds the views of the dialog_join layout, whose root is a LinearLayout, to typed final fields.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up
 * thirteen required ids in order, then either hands all of them to the private constructor or
 * throws for the first one it cannot find. Once built, the object only exposes those references
 * and the root through getRoot.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class DialogJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImgTextView ivClose;

  /**
   * Bound as a container in its own right, so callers can hide or show it together with everything
   * it contains.
   */
  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final TextView tvAppointState;

  @NonNull
  public final TextView tvDurTime;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private DialogJoinBinding(@NonNull LinearLayout rootView, @NonNull ImgTextView ivClose,
      @NonNull ConstraintLayout timeLayout, @NonNull TextView tvAppointState,
      @NonNull TextView tvDurTime, @NonNull TextView tvEndDate, @NonNull TextView tvEndTime,
      @NonNull TextView tvID, @NonNull TextView tvJoin, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartTime, @NonNull TextView tvState, @NonNull TextView tvTheme,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.timeLayout = timeLayout;
    this.tvAppointState = tvAppointState;
    this.tvDurTime = tvDurTime;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvID = tvID;
    this.tvJoin = tvJoin;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvState = tvState;
    this.tvTheme = tvTheme;
    this.tvTip = tvTip;
  }

  /**
   * Typed as LinearLayout to match the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the returned root is not attached anywhere.
   */
  @NonNull
  public static DialogJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. attachToRoot stays false so the returned
    // view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_join, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced. The root is
    // added before bind checks the ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // id is set before every lookup, so after a break it still holds the failing id. For example,
    // if ivClose and timeLayout resolve but tvAppointState does not, the message names
    // tvAppointState and no later id is searched.
    missingId: {
      id = R.id.ivClose;
      ImgTextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tvAppointState;
      TextView tvAppointState = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointState == null) {
        break missingId;
      }

      id = R.id.tvDurTime;
      TextView tvDurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDurTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Runs only after all thirteen checks pass. The cast throws ClassCastException if the bound
      // root is not a LinearLayout.
      return new DialogJoinBinding((LinearLayout) rootView, ivClose, timeLayout, tvAppointState,
          tvDurTime, tvEndDate, tvEndTime, tvID, tvJoin, tvStartDate, tvStartTime, tvState, tvTheme,
          tvTip);
    }
    // Converts the id to its resource name for the message. An id with no resource entry makes
    // this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
