/*
 * Binds the views of the activity_mgr_setting layout to typed fields. Either inflate method builds
 * the view tree and passes its root to bind. bind looks up four MultiSwitch controls and an
 * included title view below that root, and returns a binding only when all of them are found. The
 * constructor is private, so callers must go through inflate or bind, then read the public fields
 * or call getRoot.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiSwitch;

/**
 * An instance exists only after bind has found every required view, so each public field is
 * non-null for the life of the binding.
 */
public final class ActivityMgrSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiSwitch btnCam;

  @NonNull
  public final MultiSwitch btnMic;

  @NonNull
  public final MultiSwitch btnRspAuto;

  @NonNull
  public final MultiSwitch btnSpeaker;

  @NonNull
  public final ItemTitleBinding titleLayout;

  private ActivityMgrSettingBinding(@NonNull LinearLayout rootView, @NonNull MultiSwitch btnCam,
      @NonNull MultiSwitch btnMic, @NonNull MultiSwitch btnRspAuto,
      @NonNull MultiSwitch btnSpeaker, @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.btnCam = btnCam;
    this.btnMic = btnMic;
    this.btnRspAuto = btnRspAuto;
    this.btnSpeaker = btnSpeaker;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMgrSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMgrSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With true, LayoutInflater would
    // return the parent instead, and bind would search the wrong tree. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_mgr_setting, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMgrSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The label gives every failed lookup one shared exit, and id still holds the id that failed
    // there. For example, with btnCam found and btnMic absent, id is R.id.btnMic.
    missingId: {
      id = R.id.btnCam;
      MultiSwitch btnCam = ViewBindings.findChildViewById(rootView, id);
      if (btnCam == null) {
        break missingId;
      }

      id = R.id.btnMic;
      MultiSwitch btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnRspAuto;
      MultiSwitch btnRspAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnRspAuto == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      MultiSwitch btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title view is wrapped in its own binding, so a failure inside that view comes
      // from ItemTitleBinding.bind rather than from this block.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The cast runs only after every lookup succeeds, and it needs the bound root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityMgrSettingBinding((LinearLayout) rootView, btnCam, btnMic, btnRspAuto,
          btnSpeaker, binding_titleLayout);
    }
    // getResourceName gives the package:id/entry form, so the message names the missing view by
    // its entry, such as btnMic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
