/*
 * Wraps the pop_format layout, a ConstraintLayout with nine ImgTextView children, a Group and six
 * TextViews, in a holder with a final field for each. Both inflate overloads produce the view tree
 * and pass it to bind. bind resolves all sixteen IDs one after another and throws a
 * NullPointerException naming the first absent one. Only when every lookup succeeds is the private
 * constructor called, so callers never see a partly filled holder.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class PopFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView ivBlack;

  @NonNull
  public final ImgTextView ivBlue;

  @NonNull
  public final ImgTextView ivGreen;

  @NonNull
  public final ImgTextView ivRed;

  @NonNull
  public final ImgTextView ivSize1;

  @NonNull
  public final ImgTextView ivSize2;

  @NonNull
  public final ImgTextView ivSize3;

  @NonNull
  public final ImgTextView ivSize4;

  @NonNull
  public final ImgTextView ivYellow;

  /**
   * A Group is a ConstraintLayout helper that applies its visibility and elevation to the views it
   * references, so changing sizeGroup's visibility changes all of them together. Which views those
   * are is set in the layout, not here.
   */
  @NonNull
  public final Group sizeGroup;

  @NonNull
  public final TextView tvBold;

  @NonNull
  public final TextView tvItalic;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvUnderLine;

  /**
   * The constructor is private, so instances come only from bind after all sixteen lookups
   * succeed; no field is ever null.
   */
  private PopFormatBinding(@NonNull ConstraintLayout rootView, @NonNull ImgTextView ivBlack,
      @NonNull ImgTextView ivBlue, @NonNull ImgTextView ivGreen, @NonNull ImgTextView ivRed,
      @NonNull ImgTextView ivSize1, @NonNull ImgTextView ivSize2, @NonNull ImgTextView ivSize3,
      @NonNull ImgTextView ivSize4, @NonNull ImgTextView ivYellow, @NonNull Group sizeGroup,
      @NonNull TextView tvBold, @NonNull TextView tvItalic, @NonNull TextView tvPlus,
      @NonNull TextView tvSize, @NonNull TextView tvSub, @NonNull TextView tvUnderLine) {
    this.rootView = rootView;
    this.ivBlack = ivBlack;
    this.ivBlue = ivBlue;
    this.ivGreen = ivGreen;
    this.ivRed = ivRed;
    this.ivSize1 = ivSize1;
    this.ivSize2 = ivSize2;
    this.ivSize3 = ivSize3;
    this.ivSize4 = ivSize4;
    this.ivYellow = ivYellow;
    this.sizeGroup = sizeGroup;
    this.tvBold = tvBold;
    this.tvItalic = tvItalic;
    this.tvPlus = tvPlus;
    this.tvSize = tvSize;
    this.tvSub = tvSub;
    this.tvUnderLine = tvUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached even when attachToParent is true, and then added by hand. This
   * means parent must be non-null in that case, or addView fails.
   */
  @NonNull
  public static PopFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFormatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups follow field order, not screen order: ivYellow is checked after the four size
      // items. If ivRed and ivYellow are both missing, the error names ivRed.
      ImgTextView ivBlack = ViewBindings.findChildViewById(rootView, R.id.ivBlack);
      if (ivBlack == null) {
        id = R.id.ivBlack;
        break missingId;
      }
      ImgTextView ivBlue = ViewBindings.findChildViewById(rootView, R.id.ivBlue);
      if (ivBlue == null) {
        id = R.id.ivBlue;
        break missingId;
      }
      ImgTextView ivGreen = ViewBindings.findChildViewById(rootView, R.id.ivGreen);
      if (ivGreen == null) {
        id = R.id.ivGreen;
        break missingId;
      }
      ImgTextView ivRed = ViewBindings.findChildViewById(rootView, R.id.ivRed);
      if (ivRed == null) {
        id = R.id.ivRed;
        break missingId;
      }
      ImgTextView ivSize1 = ViewBindings.findChildViewById(rootView, R.id.ivSize1);
      if (ivSize1 == null) {
        id = R.id.ivSize1;
        break missingId;
      }
      ImgTextView ivSize2 = ViewBindings.findChildViewById(rootView, R.id.ivSize2);
      if (ivSize2 == null) {
        id = R.id.ivSize2;
        break missingId;
      }
      ImgTextView ivSize3 = ViewBindings.findChildViewById(rootView, R.id.ivSize3);
      if (ivSize3 == null) {
        id = R.id.ivSize3;
        break missingId;
      }
      ImgTextView ivSize4 = ViewBindings.findChildViewById(rootView, R.id.ivSize4);
      if (ivSize4 == null) {
        id = R.id.ivSize4;
        break missingId;
      }
      ImgTextView ivYellow = ViewBindings.findChildViewById(rootView, R.id.ivYellow);
      if (ivYellow == null) {
        id = R.id.ivYellow;
        break missingId;
      }
      // The Group is resolved like any other child, so a layout without it fails to bind even when
      // every visible control is present.
      Group sizeGroup = ViewBindings.findChildViewById(rootView, R.id.sizeGroup);
      if (sizeGroup == null) {
        id = R.id.sizeGroup;
        break missingId;
      }
      TextView tvBold = ViewBindings.findChildViewById(rootView, R.id.tvBold);
      if (tvBold == null) {
        id = R.id.tvBold;
        break missingId;
      }
      TextView tvItalic = ViewBindings.findChildViewById(rootView, R.id.tvItalic);
      if (tvItalic == null) {
        id = R.id.tvItalic;
        break missingId;
      }
      TextView tvPlus = ViewBindings.findChildViewById(rootView, R.id.tvPlus);
      if (tvPlus == null) {
        id = R.id.tvPlus;
        break missingId;
      }
      TextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tvSize);
      if (tvSize == null) {
        id = R.id.tvSize;
        break missingId;
      }
      TextView tvSub = ViewBindings.findChildViewById(rootView, R.id.tvSub);
      if (tvSub == null) {
        id = R.id.tvSub;
        break missingId;
      }
      TextView tvUnderLine = ViewBindings.findChildViewById(rootView, R.id.tvUnderLine);
      if (tvUnderLine == null) {
        id = R.id.tvUnderLine;
        break missingId;
      }
      // The root is cast to ConstraintLayout; a layout whose root is another type fails here with
      // a ClassCastException.
      return new PopFormatBinding((ConstraintLayout) rootView, ivBlack, ivBlue, ivGreen, ivRed,
          ivSize1, ivSize2, ivSize3, ivSize4, ivYellow, sizeGroup, tvBold, tvItalic, tvPlus, tvSize,
          tvSub, tvUnderLine);
    }
    // For a missing tvSub, getResourceName returns the full package:type/entry name, and concat
    // puts it after the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
