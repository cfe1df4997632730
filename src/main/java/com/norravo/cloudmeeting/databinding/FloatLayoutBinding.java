/*
 * Holds typed references to the views of the float_layout layout: a VideoView, a MediaUIView and a
 * ScreenShareUIView from other packages, four ImgTextView controls, two constraint Groups and the
 * ConstraintLayout root. Callers get an instance from bind, directly or via inflate. bind resolves
 * the nine children by ID in declaration order and throws with the name of the first missing one.
 * The binding only stores references, so any state of the video and share views lives in those
 * views, not here.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.MediaUIView;
import com.norravo.crminterface.ScreenShareUIView;
import com.norravo.meeting.kvideoui.VideoView;
import com.norravo.ui_controls.ImgTextView;

public final class FloatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Groups are ConstraintLayout helpers that are found by ID like ordinary children; they must
   * still exist in the layout, or bind fails.
   */
  @NonNull
  public final Group groupClick;

  @NonNull
  public final Group groupMicCam;

  @NonNull
  public final ImgTextView ivClose;

  @NonNull
  public final ImgTextView ivFloatVideoCam;

  @NonNull
  public final ImgTextView ivFloatVideoMic;

  @NonNull
  public final ImgTextView ivZoomOut;

  @NonNull
  public final MediaUIView mediashare;

  @NonNull
  public final ScreenShareUIView screenshare;

  @NonNull
  public final VideoView videoView;

  private FloatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupClick,
      @NonNull Group groupMicCam, @NonNull ImgTextView ivClose,
      @NonNull ImgTextView ivFloatVideoCam, @NonNull ImgTextView ivFloatVideoMic,
      @NonNull ImgTextView ivZoomOut, @NonNull MediaUIView mediashare,
      @NonNull ScreenShareUIView screenshare, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.groupClick = groupClick;
    this.groupMicCam = groupMicCam;
    this.ivClose = ivClose;
    this.ivFloatVideoCam = ivFloatVideoCam;
    this.ivFloatVideoMic = ivFloatVideoMic;
    this.ivZoomOut = ivZoomOut;
    this.mediashare = mediashare;
    this.screenshare = screenshare;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives parent-based layout params without
    // attaching the view. addView then attaches it only on request, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupClick;
      Group groupClick = ViewBindings.findChildViewById(rootView, id);
      if (groupClick == null) {
        break missingId;
      }

      id = R.id.groupMicCam;
      Group groupMicCam = ViewBindings.findChildViewById(rootView, id);
      if (groupMicCam == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImgTextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFloatVideoCam;
      ImgTextView ivFloatVideoCam = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatVideoCam == null) {
        break missingId;
      }

      id = R.id.ivFloatVideoMic;
      ImgTextView ivFloatVideoMic = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatVideoMic == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      ImgTextView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.mediashare;
      // findChildViewById is generic, so the type comes from the assignment: if the view at
      // R.id.mediashare is not a MediaUIView, this line throws ClassCastException instead of
      // returning null.
      MediaUIView mediashare = ViewBindings.findChildViewById(rootView, id);
      if (mediashare == null) {
        break missingId;
      }

      id = R.id.screenshare;
      ScreenShareUIView screenshare = ViewBindings.findChildViewById(rootView, id);
      if (screenshare == null) {
        break missingId;
      }

      // This is the last lookup, so a missing videoView is reported only after all eight earlier
      // IDs were found.
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a mismatched root type throws ClassCastException.
      return new FloatLayoutBinding((ConstraintLayout) rootView, groupClick, groupMicCam, ivClose,
          ivFloatVideoCam, ivFloatVideoMic, ivZoomOut, mediashare, screenshare, videoView);
    }
    // id holds the failed lookup, converted to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
