/*
 * Gives typed, final access to the views of the activity_meeting layout, so callers need no
 * repeated id lookups or casts. Both inflate overloads lead into bind, which finds each expected
 * id under the root in a fixed order and stores what it finds in the private constructor. The
 * first id that cannot be found stops binding, and bind throws a NullPointerException that names
 * it. The top and bottom bars are found as plain views and handed to their own binding classes.
 * The root view must be a ConstraintLayout, because it is also used as containerMeeting.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.PagerRecyclerView;
import com.norravo.meeting.kvideoui.FloatVideoLayout;
import com.norravo.meeting.watermark.WaterMarkView;
import com.norravo.ui_controls.ImgTextView;

/**
 * The constructor is private, so instances come only from bind. Every field is set there once, so
 * no field of a returned instance is null.
 */
public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * This is the root that was inflated or passed to bind, exposed through getRoot. It is the same
   * object as containerMeeting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView btnFollow;

  /**
   * This view is not looked up by id: bind assigns the root itself, cast to ConstraintLayout, so
   * this field and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout containerMeeting;

  @NonNull
  public final Group groupBRTip;

  @NonNull
  public final ImgTextView ivCallCam;

  @NonNull
  public final ImgTextView ivCallExit;

  @NonNull
  public final ImgTextView ivCallInvite;

  @NonNull
  public final ImgTextView ivCallMic;

  @NonNull
  public final ImgTextView ivCallMore;

  @NonNull
  public final ImgTextView ivCallReverse;

  @NonNull
  public final ImgTextView ivCallSpeaker;

  @NonNull
  public final ImgTextView ivDiscussion;

  @NonNull
  public final ImgTextView ivFloatMic;

  @NonNull
  public final ImgTextView ivInterpreter;

  @NonNull
  public final ImageView ivMoveTip;

  @NonNull
  public final LinearLayout llWaiting;

  @NonNull
  public final WaterMarkView llWaterMark;

  @NonNull
  public final ImgTextView markOpen;

  @NonNull
  public final RecyclerView rvCaptions;

  @NonNull
  public final PagerRecyclerView rvContainer;

  @NonNull
  public final TextView tvBRTip;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvExitWait;

  @NonNull
  public final ImgTextView tvLiveStatus;

  @NonNull
  public final ImgTextView tvRecordStatus;

  /**
   * This view is found under the snake-case id tv_systeminfo, unlike most of its neighbours, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView tvSysteminfo;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final ImgTextView tvTransStatus;

  @NonNull
  public final Barrier tvTransStatusLeft;

  @NonNull
  public final View vTriangle;

  @NonNull
  public final RelativeLayout videTip;

  @NonNull
  public final FloatVideoLayout videoListFloatContainer;

  /**
   * This field holds a nested binding rather than a view. The bar's inner views are reached
   * through that binding's fields, and the bar itself through its getRoot.
   */
  @NonNull
  public final ItemMeetingBottomBarBinding viewOptionBottombar;

  @NonNull
  public final ItemMeetingTopBarBinding viewOptionTopbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Parameters arrive in field
   * order, and the two bars arrive as bindings, not views.
   */
  private ActivityMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImgTextView btnFollow, @NonNull ConstraintLayout containerMeeting,
      @NonNull Group groupBRTip, @NonNull ImgTextView ivCallCam, @NonNull ImgTextView ivCallExit,
      @NonNull ImgTextView ivCallInvite, @NonNull ImgTextView ivCallMic,
      @NonNull ImgTextView ivCallMore, @NonNull ImgTextView ivCallReverse,
      @NonNull ImgTextView ivCallSpeaker, @NonNull ImgTextView ivDiscussion,
      @NonNull ImgTextView ivFloatMic, @NonNull ImgTextView ivInterpreter,
      @NonNull ImageView ivMoveTip, @NonNull LinearLayout llWaiting,
      @NonNull WaterMarkView llWaterMark, @NonNull ImgTextView markOpen,
      @NonNull RecyclerView rvCaptions, @NonNull PagerRecyclerView rvContainer,
      @NonNull TextView tvBRTip, @NonNull TextView tvCallTime, @NonNull TextView tvExitWait,
      @NonNull ImgTextView tvLiveStatus, @NonNull ImgTextView tvRecordStatus,
      @NonNull TextView tvSysteminfo, @NonNull TextView tvTheme,
      @NonNull ImgTextView tvTransStatus, @NonNull Barrier tvTransStatusLeft, @NonNull View vTriangle,
      @NonNull RelativeLayout videTip, @NonNull FloatVideoLayout videoListFloatContainer,
      @NonNull ItemMeetingBottomBarBinding viewOptionBottombar,
      @NonNull ItemMeetingTopBarBinding viewOptionTopbar) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.containerMeeting = containerMeeting;
    this.groupBRTip = groupBRTip;
    this.ivCallCam = ivCallCam;
    this.ivCallExit = ivCallExit;
    this.ivCallInvite = ivCallInvite;
    this.ivCallMic = ivCallMic;
    this.ivCallMore = ivCallMore;
    this.ivCallReverse = ivCallReverse;
    this.ivCallSpeaker = ivCallSpeaker;
    this.ivDiscussion = ivDiscussion;
    this.ivFloatMic = ivFloatMic;
    this.ivInterpreter = ivInterpreter;
    this.ivMoveTip = ivMoveTip;
    this.llWaiting = llWaiting;
    this.llWaterMark = llWaterMark;
    this.markOpen = markOpen;
    this.rvCaptions = rvCaptions;
    this.rvContainer = rvContainer;
    this.tvBRTip = tvBRTip;
    this.tvCallTime = tvCallTime;
    this.tvExitWait = tvExitWait;
    this.tvLiveStatus = tvLiveStatus;
    this.tvRecordStatus = tvRecordStatus;
    this.tvSysteminfo = tvSysteminfo;
    this.tvTheme = tvTheme;
    this.tvTransStatus = tvTransStatus;
    this.tvTransStatusLeft = tvTransStatusLeft;
    this.vTriangle = vTriangle;
    this.videTip = videTip;
    this.videoListFloatContainer = videoListFloatContainer;
    this.viewOptionBottombar = viewOptionBottombar;
    this.viewOptionTopbar = viewOptionTopbar;
  }

  /**
   * Returns the root given to bind, which lets generic ViewBinding code attach this layout, for
   * example through setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params written on the root in XML are not applied until a
   * container adds it. The caller must place getRoot() somewhere.
   */
  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false lets the inflater build layout params of
   * parent's type from the XML, while the add is deferred to addView. When attachToParent is true,
   * parent must therefore be non-null.
   */
  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, bind still runs and throws if any expected id is
    // absent.
    return bind(root);
  }

  /**
   * Each step stores its id in id before the lookup, so breaking out of the labeled block leaves
   * id naming the first view not found. Example: if btnFollow is present but ivCallMic is not, the
   * block exits at the ivCallMic check with id equal to R.id.ivCallMic, and the later lookups
   * never run.
   */
  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFollow;
      ImgTextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      // The root is reused as containerMeeting, so rootView must be a ConstraintLayout. Any other
      // type throws ClassCastException here, which happens only after btnFollow was found.
      ConstraintLayout containerMeeting = (ConstraintLayout) rootView;

      id = R.id.groupBRTip;
      Group groupBRTip = ViewBindings.findChildViewById(rootView, id);
      if (groupBRTip == null) {
        break missingId;
      }

      id = R.id.ivCallCam;
      ImgTextView ivCallCam = ViewBindings.findChildViewById(rootView, id);
      if (ivCallCam == null) {
        break missingId;
      }

      id = R.id.ivCallExit;
      ImgTextView ivCallExit = ViewBindings.findChildViewById(rootView, id);
      if (ivCallExit == null) {
        break missingId;
      }

      id = R.id.ivCallInvite;
      ImgTextView ivCallInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivCallInvite == null) {
        break missingId;
      }

      id = R.id.ivCallMic;
      ImgTextView ivCallMic = ViewBindings.findChildViewById(rootView, id);
      if (ivCallMic == null) {
        break missingId;
      }

      id = R.id.ivCallMore;
      ImgTextView ivCallMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCallMore == null) {
        break missingId;
      }

      id = R.id.ivCallReverse;
      ImgTextView ivCallReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivCallReverse == null) {
        break missingId;
      }

      id = R.id.ivCallSpeaker;
      ImgTextView ivCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSpeaker == null) {
        break missingId;
      }

      id = R.id.ivDiscussion;
      ImgTextView ivDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussion == null) {
        break missingId;
      }

      id = R.id.ivFloatMic;
      ImgTextView ivFloatMic = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatMic == null) {
        break missingId;
      }

      id = R.id.ivInterpreter;
      ImgTextView ivInterpreter = ViewBindings.findChildViewById(rootView, id);
      if (ivInterpreter == null) {
        break missingId;
      }

      id = R.id.ivMoveTip;
      ImageView ivMoveTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveTip == null) {
        break missingId;
      }

      id = R.id.llWaiting;
      LinearLayout llWaiting = ViewBindings.findChildViewById(rootView, id);
      if (llWaiting == null) {
        break missingId;
      }

      id = R.id.llWaterMark;
      WaterMarkView llWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (llWaterMark == null) {
        break missingId;
      }

      id = R.id.markOpen;
      ImgTextView markOpen = ViewBindings.findChildViewById(rootView, id);
      if (markOpen == null) {
        break missingId;
      }

      id = R.id.rvCaptions;
      RecyclerView rvCaptions = ViewBindings.findChildViewById(rootView, id);
      if (rvCaptions == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      PagerRecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tvBRTip;
      TextView tvBRTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBRTip == null) {
        break missingId;
      }

      id = R.id.tvCallTime;
      TextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      id = R.id.tvExitWait;
      TextView tvExitWait = ViewBindings.findChildViewById(rootView, id);
      if (tvExitWait == null) {
        break missingId;
      }

      id = R.id.tvLiveStatus;
      ImgTextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tvRecordStatus;
      ImgTextView tvRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_systeminfo;
      TextView tvSysteminfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSysteminfo == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tvTransStatus;
      ImgTextView tvTransStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransStatus == null) {
        break missingId;
      }

      id = R.id.tvTransStatusLeft;
      Barrier tvTransStatusLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTransStatusLeft == null) {
        break missingId;
      }

      id = R.id.vTriangle;
      View vTriangle = ViewBindings.findChildViewById(rootView, id);
      if (vTriangle == null) {
        break missingId;
      }

      id = R.id.videTip;
      RelativeLayout videTip = ViewBindings.findChildViewById(rootView, id);
      if (videTip == null) {
        break missingId;
      }

      id = R.id.videoListFloatContainer;
      FloatVideoLayout videoListFloatContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoListFloatContainer == null) {
        break missingId;
      }

      // The included bottom bar is fetched as a plain View and passed to
      // ItemMeetingBottomBarBinding.bind, which binds the views inside that subtree.
      id = R.id.view_option_bottombar;
      View viewOptionBottombar = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionBottombar == null) {
        break missingId;
      }
      ItemMeetingBottomBarBinding binding_viewOptionBottombar = ItemMeetingBottomBarBinding.bind(viewOptionBottombar);

      // The top bar follows the same pattern and is checked last, so its absence is reported only
      // when every earlier id was found.
      id = R.id.view_option_topbar;
      View viewOptionTopbar = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionTopbar == null) {
        break missingId;
      }
      ItemMeetingTopBarBinding binding_viewOptionTopbar = ItemMeetingTopBarBinding.bind(viewOptionTopbar);

      // This point is reached only when no lookup failed. The root is cast again for the private
      // field and is the same object as containerMeeting.
      return new ActivityMeetingBinding((ConstraintLayout) rootView, btnFollow, containerMeeting,
          groupBRTip, ivCallCam, ivCallExit, ivCallInvite, ivCallMic, ivCallMore, ivCallReverse,
          ivCallSpeaker, ivDiscussion, ivFloatMic, ivInterpreter, ivMoveTip, llWaiting, llWaterMark,
          markOpen, rvCaptions, rvContainer, tvBRTip, tvCallTime, tvExitWait, tvLiveStatus,
          tvRecordStatus, tvSysteminfo, tvTheme, tvTransStatus, tvTransStatusLeft, vTriangle,
          videTip, videoListFloatContainer, binding_viewOptionBottombar, binding_viewOptionTopbar);
    }
    // getResourceName turns the saved int into a name of the form package:id/entry, for example
    // one ending in id/ivCallMic in the case above. The message then shows the layout id instead
    // of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all or nothing: the first missing view ends it with this exception, and no partly
    // filled instance is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
