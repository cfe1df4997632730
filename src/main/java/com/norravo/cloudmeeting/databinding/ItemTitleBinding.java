/*
 * Binds the views of the item_title layout to typed fields. inflate turns the layout into views
 * and hands the root to bind, which looks up each required child by id and builds the binding only
 * when all six are found. A caller either inflates a fresh copy, optionally adding it to a parent,
 * or binds a root that is already inflated. The fields never change after construction, and
 * getRoot gives back the layout's top LinearLayout.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

/**
 * Holds one item_title inflation, the title bar that screens include as titleLayout; every field
 * is non-null because bind() throws before construction if any view is absent.
 */
public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImgTextView ivMore;

  @NonNull
  public final ImgTextView ivShare;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGap;

  private ItemTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImgTextView ivMore, @NonNull ImgTextView ivShare, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull View vGap) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters written on the layout's top element are not applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent id in declaration order. When the title bar comes in through
   * an include, rootView is the include's root, which carries the include's own id.
   */
  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break jumps to the throw below with id still holding the id that was not
    // found, and leaving the block any other way is only possible through the return.
    missingId: {
      id = R.id.ivBack;
      // The result is generic, so the assignment casts it; if the element in the layout has
      // another type, bind throws ClassCastException instead of the missing-view error.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImgTextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImgTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout or this cast throws ClassCastException.
      return new ItemTitleBinding((LinearLayout) rootView, ivBack, ivMore, ivShare, tvRight,
          tvTitle, vGap);
    }
    // getResourceName gives the package:type/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
