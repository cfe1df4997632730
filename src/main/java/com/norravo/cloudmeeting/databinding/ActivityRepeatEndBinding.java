/*
 * Binds the activity_repeat_end layout, whose root is a ConstraintLayout, to final references for
 * two ImageViews, two TextViews and the nested ItemTitleBinding of the included title. The inflate
 * overloads inflate the layout and delegate to bind. bind checks the ids in field-name order and
 * either builds the instance or throws a NullPointerException naming the first missing id.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivityRepeatEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvRepeat;

  private ActivityRepeatEndBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEnd,
      @NonNull ImageView ivRepeat, @NonNull ItemTitleBinding titleLayout,
      @NonNull TextView tvEndDate, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.ivRepeat = ivRepeat;
    this.titleLayout = titleLayout;
    this.tvEndDate = tvEndDate;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching; the parent only supplies layout
    // params, and addView does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_repeat_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatEndBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For example, with ivEnd present and ivRepeat missing, the
    // break leaves id equal to R.id.ivRepeat.
    missingId: {
      id = R.id.ivEnd;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title is found as a plain View and wrapped before tvEndDate and tvRepeat are
      // checked.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // A bound tree whose root is not a ConstraintLayout throws ClassCastException at this cast.
      return new ActivityRepeatEndBinding((ConstraintLayout) rootView, ivEnd, ivRepeat,
          binding_titleLayout, tvEndDate, tvRepeat);
    }
    // Only a break reaches this line; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
