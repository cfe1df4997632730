/*
 * Gives typed access to the item_meet_history layout's two TextViews, tvID and tvTitle, under a
 * LinearLayout root. inflate builds the layout and hands the root to bind, which looks both
 * children up by id and wraps them with the root in a new instance.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemMeetHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvTitle;

  private ItemMeetHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvID,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvID = tvID;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.item_meet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the root must be a LinearLayout for the cast
      // to succeed.
      return new ItemMeetHistoryBinding((LinearLayout) rootView, tvID, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names tvID if it is absent, otherwise tvTitle, since tvID is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
