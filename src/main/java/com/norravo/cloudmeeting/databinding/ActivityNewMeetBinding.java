/*
 * Binds the activity_new_meet layout to nine typed fields. These are custom controls such as
 * BlueBtn, ImgTextView and MultiSwitch, plain image and text views, a nested ConstraintLayout and
 * an included title bound as an ItemTitleBinding. inflate creates the tree and hands its root to
 * bind. bind checks the views one by one and either builds the binding or throws naming the first
 * id it could not find.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.ImgTextView;
import com.norravo.ui_controls.MultiSwitch;

/**
 * The private constructor is reached only from bind, after all nine lookups succeed, so none of
 * the public fields is null.
 */
public final class ActivityNewMeetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlueBtn btnEnter;

  @NonNull
  public final ImageView btnPersonal;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final MultiSwitch camSwitch;

  @NonNull
  public final ImgTextView ivCopy;

  @NonNull
  public final ConstraintLayout llPersonal;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvTip;

  private ActivityNewMeetBinding(@NonNull LinearLayout rootView, @NonNull BlueBtn btnEnter,
      @NonNull ImageView btnPersonal, @NonNull TextView btnSetting, @NonNull MultiSwitch camSwitch,
      @NonNull ImgTextView ivCopy, @NonNull ConstraintLayout llPersonal,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvId, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnPersonal = btnPersonal;
    this.btnSetting = btnSetting;
    this.camSwitch = camSwitch;
    this.ivCopy = ivCopy;
    this.llPersonal = llPersonal;
    this.titleLayout = titleLayout;
    this.tvId = tvId;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent, which is what
    // bind must receive. The parent, if given, is still used for layout params.
    View root = inflater.inflate(R.layout.activity_new_meet, parent, false);
    // attachToParent set to true with a null parent calls addView on null, so callers must pass a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMeetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups go in field order and the first miss breaks out with id still set to it. If btnEnter
    // is present and btnPersonal absent, the error names btnPersonal, and none of the later views
    // is checked.
    missingId: {
      id = R.id.btnEnter;
      // findChildViewById is generic, so the assignment casts the found view. A view that has this
      // id but is not a BlueBtn throws ClassCastException instead of reaching the missing-view
      // path.
      BlueBtn btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btnPersonal;
      ImageView btnPersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonal == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.camSwitch;
      MultiSwitch camSwitch = ViewBindings.findChildViewById(rootView, id);
      if (camSwitch == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImgTextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.llPersonal;
      ConstraintLayout llPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llPersonal == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title gets its own binding. Errors from its children surface from
      // ItemTitleBinding.bind before tvId and tvTip are checked.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only once every lookup has passed.
      return new ActivityNewMeetBinding((LinearLayout) rootView, btnEnter, btnPersonal, btnSetting,
          camSwitch, ivCopy, llPersonal, binding_titleLayout, tvId, tvTip);
    }
    // Converts the failed id into its package:id/entry name for the message, such as one ending in
    // id/tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
