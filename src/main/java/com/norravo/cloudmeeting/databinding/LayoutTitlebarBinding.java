/*
 * Wraps the title bar layout, binding left and right image and text views and a title text view to
 * typed final fields. Either inflate overload builds the tree and passes it to bind, or callers
 * call bind on an existing tree. bind checks the five children in order and builds the binding
 * only when all are present. The first missing child ends the call with an exception that names
 * it.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class LayoutTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titlebarIvLeft;

  @NonNull
  public final ImageView titlebarIvRight;

  @NonNull
  public final TextView titlebarTvLeft;

  @NonNull
  public final TextView titlebarTvRight;

  @NonNull
  public final TextView titlebarTvTitle;

  private LayoutTitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView titlebarIvLeft, @NonNull ImageView titlebarIvRight,
      @NonNull TextView titlebarTvLeft, @NonNull TextView titlebarTvRight,
      @NonNull TextView titlebarTvTitle) {
    this.rootView = rootView;
    this.titlebarIvLeft = titlebarIvLeft;
    this.titlebarIvRight = titlebarIvRight;
    this.titlebarTvLeft = titlebarTvLeft;
    this.titlebarTvRight = titlebarTvRight;
    this.titlebarTvTitle = titlebarTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so LayoutInflater returns the layout root rather than the parent. The
    // optional attach step follows separately.
    View root = inflater.inflate(R.layout.layout_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id it is about to look up, so a break leaves id pointing at the
    // missing view.
    missingId: {
      id = R.id.titlebar_iv_left;
      // Only descendants of rootView are searched; a null result means no descendant carries this
      // id.
      ImageView titlebarIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (titlebarIvLeft == null) {
        break missingId;
      }

      id = R.id.titlebar_iv_right;
      ImageView titlebarIvRight = ViewBindings.findChildViewById(rootView, id);
      if (titlebarIvRight == null) {
        break missingId;
      }

      id = R.id.titlebar_tv_left;
      TextView titlebarTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTvLeft == null) {
        break missingId;
      }

      id = R.id.titlebar_tv_right;
      TextView titlebarTvRight = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTvRight == null) {
        break missingId;
      }

      id = R.id.titlebar_tv_title;
      TextView titlebarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups pass, so a missing child is
      // reported before a wrong root type.
      return new LayoutTitlebarBinding((RelativeLayout) rootView, titlebarIvLeft, titlebarIvRight,
          titlebarTvLeft, titlebarTvRight, titlebarTvTitle);
    }
    // For example, if titlebar_tv_right is absent, the lookups for both images and
    // titlebar_tv_left succeed first, and the message names titlebar_tv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
