/*
 * Wraps the pop_meet_history layout, a LinearLayout holding a CustomRecycleview list and a
 * TextView, in a holder with final references to both. inflate builds the tree and hands it to
 * bind. bind finds rvList and then tvClear, and throws a NullPointerException naming whichever is
 * absent first.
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
import com.norravo.meeting.kwhiteboard.CustomRecycleview;

public final class PopMeetHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecycleview rvList;

  @NonNull
  public final TextView tvClear;

  private PopMeetHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecycleview rvList, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMeetHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMeetHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; when attachToParent is true, the view is added
    // to parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.pop_meet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMeetHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CustomRecycleview rvList = ViewBindings.findChildViewById(rootView, R.id.rvList);
      if (rvList == null) {
        id = R.id.rvList;
        break missingId;
      }
      TextView tvClear = ViewBindings.findChildViewById(rootView, R.id.tvClear);
      if (tvClear == null) {
        id = R.id.tvClear;
        break missingId;
      }
      // The cast requires a LinearLayout root; a different root type fails with a
      // ClassCastException instead of the missing-ID error.
      return new PopMeetHistoryBinding((LinearLayout) rootView, rvList, tvClear);
    }
    // Only a break reaches this point, and id then holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
