/*
 * Binds the activity_roll_call layout, rooted in a ConstraintLayout, exposing a RecyclerView,
 * three TextViews and the included title as an ItemTitleBinding. inflate produces the view tree
 * and passes it to bind. bind looks up each id in order and returns an instance only when all five
 * are found; otherwise it throws, naming the first missing id.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivityRollCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included title is looked up under R.id.layoutTitle in this layout, so that id must be
   * present on it.
   */
  @NonNull
  public final ItemTitleBinding layoutTitle;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCall;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMemberAccount;

  @NonNull
  public final TextView tvStart;

  private ActivityRollCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTitleBinding layoutTitle, @NonNull RecyclerView rvCall,
      @NonNull TextView tvDuration, @NonNull TextView tvMemberAccount, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.rvCall = rvCall;
    this.tvDuration = tvDuration;
    this.tvMemberAccount = tvMemberAccount;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRollCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRollCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; addView attaches the root afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_roll_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRollCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing this id along with any later one reports layoutTitle.
      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      ItemTitleBinding binding_layoutTitle = ItemTitleBinding.bind(layoutTitle);

      id = R.id.rvCall;
      RecyclerView rvCall = ViewBindings.findChildViewById(rootView, id);
      if (rvCall == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMemberAccount;
      TextView tvMemberAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAccount == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new ActivityRollCallBinding((ConstraintLayout) rootView, binding_layoutTitle, rvCall,
          tvDuration, tvMemberAccount, tvStart);
    }
    // Turns the numeric id left by the break into its resource name. For example, a missing rvCall
    // leaves id as R.id.rvCall, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
