/*
 * Gives typed access to the parts of one video tile layout: two ImageViews, an ImgTextView, four
 * TextViews, a SpeakerView and a VideoUIView, all under a ConstraintLayout root. inflate creates
 * the view tree and hands it to bind, which looks up nine ids in a fixed order and throws, naming
 * the id, at the first one not found. Only when all nine are present does bind call the private
 * constructor, so every public field of a returned binding is non-null. The fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.VideoUIView;
import com.norravo.meeting.kvideoui.SpeakerView;
import com.norravo.ui_controls.ImgTextView;

public final class LayoutVideoviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHost;

  @NonNull
  public final ImgTextView ivMic;

  @NonNull
  public final TextView tvCenterNickname;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVideoInfo;

  @NonNull
  public final SpeakerView viewSpeaker;

  @NonNull
  public final ImageView viewVideoBack;

  @NonNull
  public final VideoUIView viewYuvVideo;

  private LayoutVideoviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHost,
      @NonNull ImgTextView ivMic, @NonNull TextView tvCenterNickname, @NonNull TextView tvLoading,
      @NonNull TextView tvNickname, @NonNull TextView tvVideoInfo,
      @NonNull SpeakerView viewSpeaker, @NonNull ImageView viewVideoBack,
      @NonNull VideoUIView viewYuvVideo) {
    this.rootView = rootView;
    this.ivHost = ivHost;
    this.ivMic = ivMic;
    this.tvCenterNickname = tvCenterNickname;
    this.tvLoading = tvLoading;
    this.tvNickname = tvNickname;
    this.tvVideoInfo = tvVideoInfo;
    this.viewSpeaker = viewSpeaker;
    this.viewVideoBack = viewVideoBack;
    this.viewYuvVideo = viewYuvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the call returns the new root for bind;
    // attaching, if asked, is done by addView instead.
    View root = inflater.inflate(R.layout.layout_videoview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoviewBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing breaks out and reports its id.
    int id;
    // The block is left early by break on the first failed lookup; only the return at its end
    // avoids the error path below.
    missingId: {
      id = R.id.iv_host;
      ImageView ivHost = ViewBindings.findChildViewById(rootView, id);
      if (ivHost == null) {
        break missingId;
      }

      // R.id.ivMic is the only camel-case id among these, so this line must change if the layout
      // renames it to match the others.
      id = R.id.ivMic;
      // The found view is cast to ImgTextView on assignment; if the id points at a different class
      // in the layout, this line throws ClassCastException rather than reporting a missing id.
      ImgTextView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.tv_center_nickname;
      TextView tvCenterNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterNickname == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_video_info;
      TextView tvVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfo == null) {
        break missingId;
      }

      id = R.id.view_speaker;
      SpeakerView viewSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeaker == null) {
        break missingId;
      }

      id = R.id.view_video_back;
      ImageView viewVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoBack == null) {
        break missingId;
      }

      id = R.id.view_yuv_video;
      VideoUIView viewYuvVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewYuvVideo == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root is cast to ConstraintLayout
      // here, and any other root type throws ClassCastException.
      return new LayoutVideoviewBinding((ConstraintLayout) rootView, ivHost, ivMic,
          tvCenterNickname, tvLoading, tvNickname, tvVideoInfo, viewSpeaker, viewVideoBack,
          viewYuvVideo);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
