/*
 * Binds the dialog_mark_follow layout: a LinearLayout root and three TextViews, tvCancel,
 * tvMarkAlone and tvMarkTogether. Both inflate overloads end in bind. bind checks the ids in that
 * order and constructs the binding only when all three are present.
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

public final class DialogMarkFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMarkAlone;

  @NonNull
  public final TextView tvMarkTogether;

  private DialogMarkFollowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvMarkAlone, @NonNull TextView tvMarkTogether) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMarkAlone = tvMarkAlone;
    this.tvMarkTogether = tvMarkTogether;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root. A non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_mark_follow, parent, false);
    // Needs a non-null parent when true. The root is attached before bind runs, so a failed lookup
    // still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkFollowBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // The order decides what is reported. With tvCancel present and tvMarkAlone missing, id is
    // R.id.tvMarkAlone at the break and tvMarkTogether is skipped.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMarkAlone;
      TextView tvMarkAlone = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAlone == null) {
        break missingId;
      }

      id = R.id.tvMarkTogether;
      TextView tvMarkTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkTogether == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogMarkFollowBinding((LinearLayout) rootView, tvCancel, tvMarkAlone,
          tvMarkTogether);
    }
    // Resolves the id to its resource name for the NullPointerException message. An id with no
    // resource entry makes this call throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
