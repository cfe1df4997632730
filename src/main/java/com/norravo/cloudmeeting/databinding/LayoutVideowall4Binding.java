/*
 * Wraps a four-tile video wall layout, exposing its ConstraintLayout root and four VideoViews.
 * Both inflate methods pass the new root to bind, which looks up view_1 through view_4 in numeric
 * order. Each lookup must succeed before the next runs. The binding is built only when all four
 * are found, so its fields are never null. When an id is missing, bind throws a
 * NullPointerException naming the first absent view.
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

public final class LayoutVideowall4Binding implements ViewBinding {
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

  private LayoutVideowall4Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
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
  public static LayoutVideowall4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideowall4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the new root; the parent, if given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.layout_videowall_4, parent, false);
    if (attachToParent) {
      // Attaching is done here only on request, and a null parent with attachToParent true throws
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideowall4Binding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    // Each step sets id before its lookup, so when a lookup fails and breaks out, id names exactly
    // that view.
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

      id = R.id.view_3;
      VideoView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Example: with view_3 and view_4 both absent, the view_3 check breaks first and this lookup
      // never runs.
      id = R.id.view_4;
      VideoView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // All four tiles were found by this point; the ConstraintLayout cast still throws
      // ClassCastException if the root has another class.
      return new LayoutVideowall4Binding((ConstraintLayout) rootView, view1, view2, view3, view4);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
