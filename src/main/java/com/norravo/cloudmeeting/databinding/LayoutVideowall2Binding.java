/*
 * Wraps a two-tile video wall layout whose root is a LinearLayout rather than a ConstraintLayout,
 * exposing that root and two VideoViews. The inflate methods pass the new root to bind, which
 * looks up view_1 and then view_2 and builds the binding only when both are found. A missing id
 * makes bind throw, naming the first one that failed.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kvideoui.VideoView;

public final class LayoutVideowall2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view2;

  private LayoutVideowall2Binding(@NonNull LinearLayout rootView, @NonNull VideoView view1,
      @NonNull VideoView view2) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideowall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideowall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root comes back for bind; the addView below attaches it only on
    // request and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_videowall_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideowall2Binding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    missingId: {
      id = R.id.view_1;
      VideoView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      VideoView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is any other class throws
      // ClassCastException here.
      return new LayoutVideowall2Binding((LinearLayout) rootView, view1, view2);
    }
    // Only a break from the block above reaches this line, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
