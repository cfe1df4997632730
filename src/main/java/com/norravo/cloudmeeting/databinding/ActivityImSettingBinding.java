/*
 * Gives typed access to the activity_im_setting layout, whose root is a LinearLayout holding four
 * MultiSwitch controls and a nested binding under titleLayout. inflate builds the tree and calls
 * bind. bind checks each required view in field order and throws with the first missing view's
 * resource name; only a complete set reaches the private constructor.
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

public final class ActivityImSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiSwitch btnPrivateChat;

  @NonNull
  public final MultiSwitch btnPublicChat;

  @NonNull
  public final MultiSwitch btnSendPic;

  @NonNull
  public final MultiSwitch btnSendUrl;

  /**
   * Built by ItemTitleBinding.bind from the view found under R.id.titleLayout, not stored as that
   * view itself.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  private ActivityImSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MultiSwitch btnPrivateChat, @NonNull MultiSwitch btnPublicChat,
      @NonNull MultiSwitch btnSendPic, @NonNull MultiSwitch btnSendUrl,
      @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.btnPrivateChat = btnPrivateChat;
    this.btnPublicChat = btnPublicChat;
    this.btnSendPic = btnSendPic;
    this.btnSendUrl = btnSendUrl;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root, not the parent, goes to bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_im_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Setting id before each lookup lets the code after the block name the view that was missing.
    missingId: {
      id = R.id.btnPrivateChat;
      MultiSwitch btnPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      id = R.id.btnPublicChat;
      MultiSwitch btnPublicChat = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicChat == null) {
        break missingId;
      }

      id = R.id.btnSendPic;
      MultiSwitch btnSendPic = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPic == null) {
        break missingId;
      }

      id = R.id.btnSendUrl;
      MultiSwitch btnSendUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnSendUrl == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only once the titleLayout view is known to be non-null.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The root is cast to LinearLayout only here, after all lookups succeed; another root type
      // fails with ClassCastException.
      return new ActivityImSettingBinding((LinearLayout) rootView, btnPrivateChat, btnPublicChat,
          btnSendPic, btnSendUrl, binding_titleLayout);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
