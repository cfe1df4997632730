/*
 * Binds the activity_wb_list layout, a ConstraintLayout root holding a RecyclerView and three
 * TextViews, to final fields. inflate creates the tree and delegates to bind. bind looks up each
 * child by ID in turn and throws on the first absent one. The private constructor is called only
 * from bind, so a constructed instance always has all four children set.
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

public final class ActivityWbListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWBList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvTip;

  private ActivityWbListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWBList, @NonNull TextView tvCancel, @NonNull TextView tvLeave,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rvWBList = rvWBList;
    this.tvCancel = tvCancel;
    this.tvLeave = tvLeave;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWbListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false while still passing parent keeps the parent's layout params on the
    // root. If attachToParent is true, parent.addView follows and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_wb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWbListBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in the order rvWBList, tvCancel, tvLeave, tvTip. If tvLeave is absent, for
    // example, the block exits with id equal to R.id.tvLeave and tvTip is never searched.
    missingId: {
      id = R.id.rvWBList;
      RecyclerView rvWBList = ViewBindings.findChildViewById(rootView, id);
      if (rvWBList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvLeave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityWbListBinding((ConstraintLayout) rootView, rvWBList, tvCancel, tvLeave,
          tvTip);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
