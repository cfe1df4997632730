/*
 * Wraps the sixteen-tile video list layout so callers get typed references to its root
 * ConstraintLayout and its sixteen VideoView tiles instead of looking them up by id. Both inflate
 * methods funnel into bind, and bind can also be handed a root that was inflated elsewhere. bind
 * resolves every tile id in a fixed order and builds the instance only after all of them are
 * found, so a returned binding never holds a null field. If any tile is missing from the layout,
 * bind throws instead of returning. The fields are final and are set once by the private
 * constructor.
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

public final class LayoutVideolist16Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The tile fields are declared, passed and looked up in text order of their names, so view10
   * through view15 sit between view1 and view2; keep the constructor argument order matched to it
   * when adding or removing a tile.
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
  public final VideoView view14;

  @NonNull
  public final VideoView view15;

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
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * returned non-null.
   */
  private LayoutVideolist16Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view0,
      @NonNull VideoView view1, @NonNull VideoView view10, @NonNull VideoView view11,
      @NonNull VideoView view12, @NonNull VideoView view13, @NonNull VideoView view14,
      @NonNull VideoView view15, @NonNull VideoView view2, @NonNull VideoView view3,
      @NonNull VideoView view4, @NonNull VideoView view5, @NonNull VideoView view6,
      @NonNull VideoView view7, @NonNull VideoView view8, @NonNull VideoView view9) {
    this.rootView = rootView;
    this.view0 = view0;
    this.view1 = view1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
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
  public static LayoutVideolist16Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolist16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params; the inflater then returns the new root itself, which is what bind needs, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_videolist_16, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolist16Binding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    // Control leaves this labeled block normally only through the return at its end, so the code
    // after the block runs only after a break, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.view_0;
      // ViewBindings.findChildViewById searches inside the root's children rather than matching
      // the root itself, and returns null when no descendant has the id.
      VideoView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view_1;
      VideoView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Example: if both view_10 and view_2 are missing, this check fires first because view_10 is
      // looked up before view_2, so the message names view_10.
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

      id = R.id.view_14;
      VideoView view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view_15;
      VideoView view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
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

      // The cast runs only after all sixteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new LayoutVideolist16Binding((ConstraintLayout) rootView, view0, view1, view10, view11,
          view12, view13, view14, view15, view2, view3, view4, view5, view6, view7, view8, view9);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; a
    // missing view is reported as a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
