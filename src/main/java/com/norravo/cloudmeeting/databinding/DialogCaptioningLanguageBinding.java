/*
 * Binds the dialog_captioning_language layout to thirteen typed fields under a ConstraintLayout
 * root: a Group, three ImageViews, three RelativeLayouts, two TextViews and four plain Views.
 * inflate builds the tree and hands it to bind. bind resolves all thirteen IDs in sequence before
 * calling the private constructor. A single absent view stops the sequence and raises an exception
 * naming it, so no partially filled binding can exist.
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

public final class DialogCaptioningLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout's Group is a helper that sets the visibility of the views it references, so
   * changing groupAuto's visibility affects those views together.
   */
  @NonNull
  public final Group groupAuto;

  @NonNull
  public final ImageView ivAuto;

  @NonNull
  public final ImageView ivUs;

  @NonNull
  public final ImageView ivZh;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlUs;

  @NonNull
  public final RelativeLayout rlZh;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTip;

  /**
   * The vLine fields are typed as plain View, so any widget class placed under these IDs binds
   * without a cast failure.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  private DialogCaptioningLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAuto, @NonNull ImageView ivAuto, @NonNull ImageView ivUs,
      @NonNull ImageView ivZh, @NonNull RelativeLayout rlAuto, @NonNull RelativeLayout rlUs,
      @NonNull RelativeLayout rlZh, @NonNull TextView tvCancel, @NonNull TextView tvTip,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4) {
    this.rootView = rootView;
    this.groupAuto = groupAuto;
    this.ivAuto = ivAuto;
    this.ivUs = ivUs;
    this.ivZh = ivZh;
    this.rlAuto = rlAuto;
    this.rlUs = rlUs;
    this.rlZh = rlZh;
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
  public static DialogCaptioningLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptioningLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies the parent's layout params to the root
    // only. When attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_captioning_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptioningLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. The order is groupAuto, ivAuto, ivUs, ivZh, rlAuto,
    // rlUs, rlZh, tvCancel, tvTip, vLine1 to vLine4. If rlUs and vLine2 are both absent, the block
    // breaks at rlUs and the message names only R.id.rlUs.
    missingId: {
      id = R.id.groupAuto;
      Group groupAuto = ViewBindings.findChildViewById(rootView, id);
      if (groupAuto == null) {
        break missingId;
      }

      id = R.id.ivAuto;
      ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.ivUs;
      ImageView ivUs = ViewBindings.findChildViewById(rootView, id);
      if (ivUs == null) {
        break missingId;
      }

      id = R.id.ivZh;
      ImageView ivZh = ViewBindings.findChildViewById(rootView, id);
      if (ivZh == null) {
        break missingId;
      }

      id = R.id.rlAuto;
      RelativeLayout rlAuto = ViewBindings.findChildViewById(rootView, id);
      if (rlAuto == null) {
        break missingId;
      }

      id = R.id.rlUs;
      RelativeLayout rlUs = ViewBindings.findChildViewById(rootView, id);
      if (rlUs == null) {
        break missingId;
      }

      id = R.id.rlZh;
      RelativeLayout rlZh = ViewBindings.findChildViewById(rootView, id);
      if (rlZh == null) {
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

      // Arguments follow the constructor's parameter order. Several neighbours share a type, such
      // as the three ImageViews or the four Views, so a reordering here would compile but bind the
      // wrong views.
      return new DialogCaptioningLanguageBinding((ConstraintLayout) rootView, groupAuto, ivAuto,
          ivUs, ivZh, rlAuto, rlUs, rlZh, tvCancel, tvTip, vLine1, vLine2, vLine3, vLine4);
    }
    // getResourceName throws Resources.NotFoundException if the ID does not resolve in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
