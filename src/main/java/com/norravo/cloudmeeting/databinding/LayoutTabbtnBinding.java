/*
 * Wraps a small tab button layout whose LinearLayout root holds an image and a text child. The
 * inflate overloads build the tree and pass it to bind, and bind finds both children by id. It
 * then returns a binding whose fields never change. If either child is missing, bind throws with
 * that child's resource name.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class LayoutTabbtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabbtnIv;

  @NonNull
  public final TextView tabbtnTv;

  private LayoutTabbtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabbtnIv,
      @NonNull TextView tabbtnTv) {
    this.rootView = rootView;
    this.tabbtnIv = tabbtnIv;
    this.tabbtnTv = tabbtnTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabbtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabbtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root itself. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_tabbtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabbtnBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked first, so if both children are missing the error names tabbtn_iv.
    missingId: {
      id = R.id.tabbtn_iv;
      ImageView tabbtnIv = ViewBindings.findChildViewById(rootView, id);
      if (tabbtnIv == null) {
        break missingId;
      }

      id = R.id.tabbtn_tv;
      TextView tabbtnTv = ViewBindings.findChildViewById(rootView, id);
      if (tabbtnTv == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutTabbtnBinding((LinearLayout) rootView, tabbtnIv, tabbtnTv);
    }
    // id still holds the failed lookup's id, which getResourceName turns into the text of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
