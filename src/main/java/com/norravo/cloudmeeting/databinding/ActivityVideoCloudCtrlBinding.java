/*
 * Gives typed access to the root and twelve named views of the activity_video_cloud_ctrl layout.
 * These include a Group, a RecyclerView, a VideoUIView and several image views. Each inflate
 * overload inflates the layout and passes its root to bind, which can also wrap a tree created
 * elsewhere. bind looks up each required view in a fixed order, and one missing view aborts with a
 * NullPointerException naming its id. When all are found, the private constructor stores the cast
 * root and the views, so no public field is ever null.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.VideoUIView;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityVideoCloudCtrlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility and elevation changes are applied to the views it
   * references.
   */
  @NonNull
  public final Group groupCamList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImgTextView ivSwitch;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final RecyclerView rvCam;

  /**
   * Typed as VideoUIView from the crminterface package, so the view at R.id.videoView must be of
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoUIView videoView;

  private ActivityVideoCloudCtrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupCamList, @NonNull ImageView ivBack, @NonNull ImageView ivDown,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImgTextView ivSwitch,
      @NonNull ImageView ivTriangle, @NonNull ImageView ivUp, @NonNull ImageView ivZoomIn,
      @NonNull ImageView ivZoomOut, @NonNull RecyclerView rvCam, @NonNull VideoUIView videoView) {
    this.rootView = rootView;
    this.groupCamList = groupCamList;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivSwitch = ivSwitch;
    this.ivTriangle = ivTriangle;
    this.ivUp = ivUp;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.rvCam = rvCam;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCloudCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToParent false in every case, so parent only contributes layout
   * parameters; the root is added afterwards only when attachToParent is true, and that path calls
   * addView on parent, so it must be non-null.
   */
  @NonNull
  public static ActivityVideoCloudCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_cloud_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCloudCtrlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, and a null result jumps past the constructor call
    // with that id intact; e.g. if ivSwitch is missing, groupCamList, ivBack, ivDown, ivLeft and
    // ivRight have been found and the error names ivSwitch.
    missingId: {
      id = R.id.groupCamList;
      // ViewBindings.findChildViewById searches below rootView and skips rootView itself, so a
      // root view carrying one of these ids would not satisfy the lookup.
      Group groupCamList = ViewBindings.findChildViewById(rootView, id);
      if (groupCamList == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImgTextView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivTriangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.ivUp;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.ivZoomIn;
      ImageView ivZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.ivZoomOut;
      ImageView ivZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.rvCam;
      RecyclerView rvCam = ViewBindings.findChildViewById(rootView, id);
      if (rvCam == null) {
        break missingId;
      }

      // videoView is the last lookup, so it is reported only when all eleven views before it
      // exist.
      id = R.id.videoView;
      VideoUIView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; if the layout's root is another type, this throws
      // ClassCastException after all children were found.
      return new ActivityVideoCloudCtrlBinding((ConstraintLayout) rootView, groupCamList, ivBack,
          ivDown, ivLeft, ivRight, ivSwitch, ivTriangle, ivUp, ivZoomIn, ivZoomOut, rvCam,
          videoView);
    }
    // The leftover id is turned into its resource name, of the form package:id/videoView, which
    // names the absent view in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
