/*
 * Wraps the pop_container layout, a ScrollView root with a background ImageView and a LinearLayout
 * container, in a holder of final view references. inflate builds the tree and passes it to bind.
 * bind looks up iv_bg and then ll_container, and throws a NullPointerException naming the first of
 * the two that is missing.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class PopContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llContainer;

  private PopContainerBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the layout params without attaching. If attachToParent is true,
    // parent is used for addView and so must not be null.
    View root = inflater.inflate(R.layout.pop_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (ivBg == null) {
        id = R.id.iv_bg;
        break missingId;
      }
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.ll_container);
      if (llContainer == null) {
        id = R.id.ll_container;
        break missingId;
      }
      // The cast requires the inflated root to be a ScrollView; a different root type fails here
      // with a ClassCastException rather than the missing-ID message.
      return new PopContainerBinding((ScrollView) rootView, ivBg, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
