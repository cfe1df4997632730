/*
 * Binds the fourteen VideoView children of layout_videolist_14, with ids view_0 through view_13,
 * to final fields under a ConstraintLayout root. Callers get an instance from an inflate overload
 * or by passing an inflated root to bind, and every path ends in bind. bind finds each view by id
 * in a fixed order and constructs the binding only when none is missing. The first id not found is
 * turned into its resource name and reported in a NullPointerException, so later ids are never
 * looked up.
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

public final class LayoutVideolist14Binding implements ViewBinding {
  /**
   * Root of the bound layout; it is private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view fields are public and final, written once in the constructor, so all fourteen keep
   * the references that bind found.
   */
  @NonNull
  public final VideoView view0;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view10;

  @NonNull
  public final VideoView view11;

  @NonNull
  public final VideoView view12;

  @NonNull
  public final VideoView view13;

  @NonNull
  public final VideoView view2;

  @NonNull
  public final VideoView view3;

  @NonNull
  public final VideoView view4;

  @NonNull
  public final VideoView view5;

  @NonNull
  public final VideoView view6;

  @NonNull
  public final VideoView view7;

  @NonNull
  public final VideoView view8;

  @NonNull
  public final VideoView view9;

  /**
   * Private constructor, called only by bind after all fourteen lookups have returned non-null
   * views. The arguments follow name order (view0, view1, view10 to view13, then view2 to view9),
   * so a swapped argument would silently attach the wrong view to a field.
   */
  private LayoutVideolist14Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view0,
      @NonNull VideoView view1, @NonNull VideoView view10, @NonNull VideoView view11,
      @NonNull VideoView view12, @NonNull VideoView view13, @NonNull VideoView view2,
      @NonNull VideoView view3, @NonNull VideoView view4, @NonNull VideoView view5,
      @NonNull VideoView view6, @NonNull VideoView view7, @NonNull VideoView view8,
      @NonNull VideoView view9) {
    this.rootView = rootView;
    this.view0 = view0;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideolist14Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no layout params drawn from its layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolist14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while parent, if given, still shapes the
    // layout params. The addView below attaches it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_videolist_14, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolist14Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block on a null lookup skips the return and leaves id holding
    // the failing id for the lookup that follows the block.
    missingId: {
      id = R.id.view_0;
      VideoView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view_1;
      VideoView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Because lookups follow name order, view_10 to view_13 are tried before view_2. If view_11
      // and view_2 were both absent, the message would name view_11.
      id = R.id.view_10;
      VideoView view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view_11;
      VideoView view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view_12;
      VideoView view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view_13;
      VideoView view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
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

      id = R.id.view_5;
      VideoView view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      VideoView view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      VideoView view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      VideoView view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view_9;
      VideoView view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type raises a ClassCastException here
      // instead of the missing-view NullPointerException.
      return new LayoutVideolist14Binding((ConstraintLayout) rootView, view0, view1, view10, view11,
          view12, view13, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    // Turns the int id into its package:type/entry resource name, so the thrown message shows a
    // readable name such as id/view_0 rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
