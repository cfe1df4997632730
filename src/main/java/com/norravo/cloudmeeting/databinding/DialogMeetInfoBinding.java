/*
 * Holds direct references to 28 views from the dialog_meet_info layout, whose root is a
 * ConstraintLayout: TextViews, ImgTextView items, two constraint Groups, a FrameLayout and a plain
 * View. The inflate overloads build the tree and hand it to bind, which looks up 27 children by id
 * in a fixed order and reuses the root itself as containerInfo. Only after every lookup succeeds
 * does bind call the private constructor, so no field is ever null and each points into the same
 * tree for the life of the binding. A missing child or a root of another type makes bind throw
 * instead.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class DialogMeetInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the field is spelled
   * exactly as its resource id, R.id.VNetowrk.
   */
  @NonNull
  public final View VNetowrk;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final TextView copyInfo;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies that visibility
   * to the views it references, so each Group field acts on several views at once.
   */
  @NonNull
  public final Group groupHostPwd;

  @NonNull
  public final Group groupNetwork;

  @NonNull
  public final ImgTextView ivCopy;

  @NonNull
  public final ImgTextView ivCopyId;

  @NonNull
  public final FrameLayout llContainerCopy;

  @NonNull
  public final ImgTextView networkTip;

  @NonNull
  public final ImgTextView securityTip;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvDelayTip;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvHostPwd;

  @NonNull
  public final TextView tvHostPwdTip;

  @NonNull
  public final TextView tvHostTip;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvIdTip;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvLinkTip;

  @NonNull
  public final TextView tvLostDown;

  @NonNull
  public final TextView tvLostTip;

  @NonNull
  public final TextView tvLostUp;

  @NonNull
  public final TextView tvMeetInfo;

  @NonNull
  public final TextView tvMeetPwd;

  @NonNull
  public final TextView tvMeetPwdTip;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking every argument, so each field is assigned once with a
   * non-null view.
   */
  private DialogMeetInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View VNetowrk,
      @NonNull ConstraintLayout containerInfo, @NonNull TextView copyInfo,
      @NonNull Group groupHostPwd, @NonNull Group groupNetwork, @NonNull ImgTextView ivCopy,
      @NonNull ImgTextView ivCopyId, @NonNull FrameLayout llContainerCopy,
      @NonNull ImgTextView networkTip, @NonNull ImgTextView securityTip, @NonNull TextView tvDelay,
      @NonNull TextView tvDelayTip, @NonNull TextView tvHost, @NonNull TextView tvHostPwd,
      @NonNull TextView tvHostPwdTip, @NonNull TextView tvHostTip, @NonNull TextView tvID,
      @NonNull TextView tvIdTip, @NonNull TextView tvLink, @NonNull TextView tvLinkTip,
      @NonNull TextView tvLostDown, @NonNull TextView tvLostTip, @NonNull TextView tvLostUp,
      @NonNull TextView tvMeetInfo, @NonNull TextView tvMeetPwd, @NonNull TextView tvMeetPwdTip,
      @NonNull TextView tvNetwork, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.VNetowrk = VNetowrk;
    this.containerInfo = containerInfo;
    this.copyInfo = copyInfo;
    this.groupHostPwd = groupHostPwd;
    this.groupNetwork = groupNetwork;
    this.ivCopy = ivCopy;
    this.ivCopyId = ivCopyId;
    this.llContainerCopy = llContainerCopy;
    this.networkTip = networkTip;
    this.securityTip = securityTip;
    this.tvDelay = tvDelay;
    this.tvDelayTip = tvDelayTip;
    this.tvHost = tvHost;
    this.tvHostPwd = tvHostPwd;
    this.tvHostPwdTip = tvHostPwdTip;
    this.tvHostTip = tvHostTip;
    this.tvID = tvID;
    this.tvIdTip = tvIdTip;
    this.tvLink = tvLink;
    this.tvLinkTip = tvLinkTip;
    this.tvLostDown = tvLostDown;
    this.tvLostTip = tvLostTip;
    this.tvLostUp = tvLostUp;
    this.tvMeetInfo = tvMeetInfo;
    this.tvMeetPwd = tvMeetPwd;
    this.tvMeetPwdTip = tvMeetPwdTip;
    this.tvNetwork = tvNetwork;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding.getRoot() to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout parameters and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only takes layout parameters from parent;
    // attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root, since it is cast and reused as containerInfo rather than
   * searched for.
   */
  @NonNull
  public static DialogMeetInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned just before each lookup, so a break leaves it holding the first id not found,
    // and the remaining views are never searched; reordering these steps changes which missing
    // view is reported.
    missingId: {
      id = R.id.VNetowrk;
      View VNetowrk = ViewBindings.findChildViewById(rootView, id);
      if (VNetowrk == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception, unless VNetowrk is already
      // missing.
      ConstraintLayout containerInfo = (ConstraintLayout) rootView;

      id = R.id.copyInfo;
      TextView copyInfo = ViewBindings.findChildViewById(rootView, id);
      if (copyInfo == null) {
        break missingId;
      }

      id = R.id.groupHostPwd;
      // findChildViewById returns null when no descendant of rootView has the id; a view that is
      // found must also match the declared type, or the assignment throws ClassCastException.
      Group groupHostPwd = ViewBindings.findChildViewById(rootView, id);
      if (groupHostPwd == null) {
        break missingId;
      }

      id = R.id.groupNetwork;
      Group groupNetwork = ViewBindings.findChildViewById(rootView, id);
      if (groupNetwork == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImgTextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivCopyId;
      ImgTextView ivCopyId = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyId == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case, so a failure message names
      // ll_container_copy, not llContainerCopy.
      id = R.id.ll_container_copy;
      FrameLayout llContainerCopy = ViewBindings.findChildViewById(rootView, id);
      if (llContainerCopy == null) {
        break missingId;
      }

      id = R.id.networkTip;
      ImgTextView networkTip = ViewBindings.findChildViewById(rootView, id);
      if (networkTip == null) {
        break missingId;
      }

      id = R.id.securityTip;
      ImgTextView securityTip = ViewBindings.findChildViewById(rootView, id);
      if (securityTip == null) {
        break missingId;
      }

      id = R.id.tvDelay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tvDelayTip;
      TextView tvDelayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayTip == null) {
        break missingId;
      }

      id = R.id.tvHost;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tvHostPwd;
      TextView tvHostPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvHostPwd == null) {
        break missingId;
      }

      id = R.id.tvHostPwdTip;
      TextView tvHostPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHostPwdTip == null) {
        break missingId;
      }

      id = R.id.tvHostTip;
      TextView tvHostTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHostTip == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvIdTip;
      TextView tvIdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTip == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvLinkTip;
      TextView tvLinkTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTip == null) {
        break missingId;
      }

      id = R.id.tvLostDown;
      TextView tvLostDown = ViewBindings.findChildViewById(rootView, id);
      if (tvLostDown == null) {
        break missingId;
      }

      id = R.id.tvLostTip;
      TextView tvLostTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLostTip == null) {
        break missingId;
      }

      id = R.id.tvLostUp;
      TextView tvLostUp = ViewBindings.findChildViewById(rootView, id);
      if (tvLostUp == null) {
        break missingId;
      }

      id = R.id.tvMeetInfo;
      TextView tvMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetInfo == null) {
        break missingId;
      }

      id = R.id.tvMeetPwd;
      TextView tvMeetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetPwd == null) {
        break missingId;
      }

      id = R.id.tvMeetPwdTip;
      TextView tvMeetPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetPwdTip == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object as containerInfo, so the
      // binding holds that view twice.
      return new DialogMeetInfoBinding((ConstraintLayout) rootView, VNetowrk, containerInfo,
          copyInfo, groupHostPwd, groupNetwork, ivCopy, ivCopyId, llContainerCopy, networkTip,
          securityTip, tvDelay, tvDelayTip, tvHost, tvHostPwd, tvHostPwdTip, tvHostTip, tvID,
          tvIdTip, tvLink, tvLinkTip, tvLostDown, tvLostTip, tvLostUp, tvMeetInfo, tvMeetPwd,
          tvMeetPwdTip, tvNetwork, tvTitle);
    }
    // getResourceName turns the int id into a package:id/entry string; if tvNetwork were absent,
    // the message would end in id/tvNetwork.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
