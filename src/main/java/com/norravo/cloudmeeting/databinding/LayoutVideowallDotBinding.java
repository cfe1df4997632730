/*
 * Wraps a layout whose root is itself a RadioGroup holding three RadioButtons, so a caller can
 * read or set which one is checked. Both inflate methods pass the new root to bind. bind looks up
 * pos_first, pos_last and pos_middle in that order and throws, naming the id, at the first one
 * missing. The RadioGroup needs no lookup: it is the root itself, so rootView and videowallDots
 * end up as the same object.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class LayoutVideowallDotBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton posFirst;

  @NonNull
  public final RadioButton posLast;

  @NonNull
  public final RadioButton posMiddle;

  /**
   * Holds the same RadioGroup as rootView, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final RadioGroup videowallDots;

  private LayoutVideowallDotBinding(@NonNull RadioGroup rootView, @NonNull RadioButton posFirst,
      @NonNull RadioButton posLast, @NonNull RadioButton posMiddle,
      @NonNull RadioGroup videowallDots) {
    this.rootView = rootView;
    this.posFirst = posFirst;
    this.posLast = posLast;
    this.posMiddle = posMiddle;
    this.videowallDots = videowallDots;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideowallDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideowallDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated RadioGroup itself is returned for bind; attaching happens
    // below only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_videowall_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideowallDotBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    // Lookups run in the order first, last, middle, so with pos_last and pos_middle both absent,
    // the message names pos_last.
    missingId: {
      id = R.id.pos_first;
      RadioButton posFirst = ViewBindings.findChildViewById(rootView, id);
      if (posFirst == null) {
        break missingId;
      }

      id = R.id.pos_last;
      RadioButton posLast = ViewBindings.findChildViewById(rootView, id);
      if (posLast == null) {
        break missingId;
      }

      id = R.id.pos_middle;
      RadioButton posMiddle = ViewBindings.findChildViewById(rootView, id);
      if (posMiddle == null) {
        break missingId;
      }

      // The group is taken by casting the root, since findChildViewById searches the root's
      // children and would not match the root itself; a non-RadioGroup root throws
      // ClassCastException here.
      RadioGroup videowallDots = (RadioGroup) rootView;

      // The root is passed twice, once as rootView and once as videowallDots.
      return new LayoutVideowallDotBinding((RadioGroup) rootView, posFirst, posLast, posMiddle,
          videowallDots);
    }
    // Reached only when one of the three button lookups broke out; id holds that button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
