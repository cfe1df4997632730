/*
 * Wraps the four-tile video layout and binds view_1 to view_4 as VideoView fields under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which checks
 * the four tiles in that order. Only when all four are found does it build the binding, whose
 * references then never change. Otherwise it throws an exception naming the first tile it could
 * not find.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kvideoui.VideoView;

public final class LayoutVideolist04Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view2;

  @NonNull
  public final VideoView view3;

  @NonNull
  public final VideoView view4;

  private LayoutVideolist04Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
      @NonNull VideoView view2, @NonNull VideoView view3, @NonNull VideoView view4) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideolist04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolist04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns this layout's root, then attaches by hand if asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_videolist_04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolist04Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block by break, so the return at its end runs only when every
    // tile was found.
    missingId: {
      id = R.id.view_1;
      // The search covers rootView's descendants only; ids shared with other layouts resolve
      // within this tree.
      VideoView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      VideoView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      VideoView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      VideoView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The tiles are passed in lookup order, view1 to view4; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutVideolist04Binding((ConstraintLayout) rootView, view1, view2, view3, view4);
    }
    // For example, if view_2 and view_4 are both missing, binding stops at view_2, so only view_2
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
