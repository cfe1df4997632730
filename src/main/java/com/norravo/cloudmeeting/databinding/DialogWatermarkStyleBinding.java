/*
 * Holds typed references to the views of the dialog_watermark_style layout: a constraint Group,
 * ImageView and RelativeLayout fields for Close, Multi and Single, a cancel TextView, a tip
 * TextView, four plain Views and the ConstraintLayout root. Both inflate overloads lead into bind,
 * which checks thirteen IDs in declaration order and throws at the first one absent. With this
 * many required children, removing any one of them from the layout makes every bind of this dialog
 * fail at runtime.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class DialogWatermarkStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a View subclass, so findChildViewById finds it by ID like any
   * other child, even though it draws nothing itself.
   */
  @NonNull
  public final Group groupAuto;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMulti;

  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final RelativeLayout rlClose;

  @NonNull
  public final RelativeLayout rlMulti;

  @NonNull
  public final RelativeLayout rlSingle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  /**
   * Private so that every instance comes from bind, which has already checked all thirteen
   * arguments against the view tree.
   */
  private DialogWatermarkStyleBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAuto,
      @NonNull ImageView ivClose, @NonNull ImageView ivMulti, @NonNull ImageView ivSingle,
      @NonNull RelativeLayout rlClose, @NonNull RelativeLayout rlMulti,
      @NonNull RelativeLayout rlSingle, @NonNull TextView tvCancel, @NonNull TextView tvTip,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4) {
    this.rootView = rootView;
    this.groupAuto = groupAuto;
    this.ivClose = ivClose;
    this.ivMulti = ivMulti;
    this.ivSingle = ivSingle;
    this.rlClose = rlClose;
    this.rlMulti = rlMulti;
    this.rlSingle = rlSingle;
    this.tvCancel = tvCancel;
    this.tvTip = tvTip;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatermarkStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatermarkStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is added by the explicit addView,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_watermark_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatermarkStyleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it names the view that was not
    // found. For example, if groupAuto through rlSingle exist but tvCancel does not, the throw
    // names tvCancel after seven successful lookups, and the four vLine IDs are never checked.
    missingId: {
      id = R.id.groupAuto;
      Group groupAuto = ViewBindings.findChildViewById(rootView, id);
      if (groupAuto == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMulti;
      ImageView ivMulti = ViewBindings.findChildViewById(rootView, id);
      if (ivMulti == null) {
        break missingId;
      }

      id = R.id.ivSingle;
      ImageView ivSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivSingle == null) {
        break missingId;
      }

      id = R.id.rlClose;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rlMulti;
      RelativeLayout rlMulti = ViewBindings.findChildViewById(rootView, id);
      if (rlMulti == null) {
        break missingId;
      }

      id = R.id.rlSingle;
      RelativeLayout rlSingle = ViewBindings.findChildViewById(rootView, id);
      if (rlSingle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vLine4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DialogWatermarkStyleBinding((ConstraintLayout) rootView, groupAuto, ivClose,
          ivMulti, ivSingle, rlClose, rlMulti, rlSingle, tvCancel, tvTip, vLine1, vLine2, vLine3,
          vLine4);
    }
    // Converting the ID with getResourceName gives a readable package:id/entry name, such as one
    // ending in id/tvCancel for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
