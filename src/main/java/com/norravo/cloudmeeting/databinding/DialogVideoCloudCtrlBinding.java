/*
 * Holds typed references to the four TextViews of the dialog_video_cloud_ctrl layout, whose root
 * is a LinearLayout rather than the ConstraintLayout used by the other bindings here. An instance
 * is created only by bind, called directly or via inflate, and creation fails with a
 * NullPointerException naming the first missing ID.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class DialogVideoCloudCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCam;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCtrl;

  @NonNull
  public final TextView tvMic;

  private DialogVideoCloudCtrlBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCam,
      @NonNull TextView tvCancel, @NonNull TextView tvCtrl, @NonNull TextView tvMic) {
    this.rootView = rootView;
    this.tvCam = tvCam;
    this.tvCancel = tvCancel;
    this.tvCtrl = tvCtrl;
    this.tvMic = tvMic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCloudCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCloudCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_cloud_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCloudCtrlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvCam, tvCancel, tvCtrl, tvMic. If both tvCam and tvMic are absent, only tvCam
    // is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.tvCam;
      TextView tvCam = ViewBindings.findChildViewById(rootView, id);
      if (tvCam == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCtrl;
      TextView tvCtrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCtrl == null) {
        break missingId;
      }

      id = R.id.tvMic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      // The LinearLayout cast must match the layout root; a different root type throws
      // ClassCastException.
      return new DialogVideoCloudCtrlBinding((LinearLayout) rootView, tvCam, tvCancel, tvCtrl,
          tvMic);
    }
    // id still holds the failed lookup's ID, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
