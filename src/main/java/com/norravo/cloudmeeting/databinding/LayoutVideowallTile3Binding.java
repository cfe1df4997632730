/*
 * Wraps a three-tile video wall layout, exposing its ConstraintLayout root, a TextView and a plain
 * View named space1 and space2, and three VideoViews. Both inflate methods pass the new root to
 * bind. bind looks up space_1, space_2 and then view_1 through view_3 in that order and builds the
 * binding only when all five are found. When an id is missing, bind throws a NullPointerException
 * naming the first one absent.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kvideoui.VideoView;

public final class LayoutVideowallTile3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * space1 is typed TextView while space2 is a plain View, so the layout's space_1 element must be
   * a TextView or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final TextView space1;

  /**
   * Declared as View, so any element class with the id space_2 binds here; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View space2;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view2;

  @NonNull
  public final VideoView view3;

  private LayoutVideowallTile3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView space1,
      @NonNull View space2, @NonNull VideoView view1, @NonNull VideoView view2,
      @NonNull VideoView view3) {
    this.rootView = rootView;
    this.space1 = space1;
    this.space2 = space2;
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
  public static LayoutVideowallTile3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideowallTile3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root is returned for bind; the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_videowall_tile_3, parent, false);
    if (attachToParent) {
      // Attaching is done here only on request; a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideowallTile3Binding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    missingId: {
      id = R.id.space_1;
      // The result is cast to TextView on assignment; a space_1 element of another class throws
      // ClassCastException here rather than taking the missing-id path.
      TextView space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // The two space elements are checked before any video tile, so a layout missing both space_2
      // and view_1 reports space_2.
      id = R.id.space_2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new LayoutVideowallTile3Binding((ConstraintLayout) rootView, space1, space2, view1,
          view2, view3);
    }
    // Only a break reaches this line; the id left by the failed lookup is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
