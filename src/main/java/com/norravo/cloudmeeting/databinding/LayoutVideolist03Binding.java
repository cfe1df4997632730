/*
 * Wraps the three-tile video layout and binds view_1, view_2 and view_3 as VideoView fields under
 * a ConstraintLayout root. Both inflate overloads end in bind. bind searches the tree below the
 * root for each tile in order and returns a binding once all three are found. The first absent
 * tile stops binding with an exception naming its resource.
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

public final class LayoutVideolist03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view2;

  @NonNull
  public final VideoView view3;

  private LayoutVideolist03Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
      @NonNull VideoView view2, @NonNull VideoView view3) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideolist03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolist03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so the layout root comes back for bind. Any attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.layout_videolist_03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolist03Binding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first failure, with id holding that tile's id for the error path below.
    missingId: {
      id = R.id.view_1;
      // These tile ids are shared with other layouts; because the search runs only within
      // rootView's descendants, each binding resolves them within its own tree.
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

      // All three tiles exist at this point; the cast requires a ConstraintLayout root.
      return new LayoutVideolist03Binding((ConstraintLayout) rootView, view1, view2, view3);
    }
    // For example, if only view_3 is missing, the first two lookups pass and the message names
    // view_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
