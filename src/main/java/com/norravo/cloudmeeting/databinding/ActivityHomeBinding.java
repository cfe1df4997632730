/*
 * Gives typed access to the views of the activity_home layout. The inflate overloads create the
 * view tree and then call bind, or a caller passes an already inflated root straight to bind. bind
 * finds each required child by ID in a fixed order and hands them to the private constructor, so
 * an instance exists only when every view was found. getRoot and container return the same
 * ConstraintLayout.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to ConstraintLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView btnRead;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final Group groupRead;

  @NonNull
  public final ImgTextView ivAD;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImgTextView ivSSO;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ImgTextView setting;

  @NonNull
  public final View space;

  @NonNull
  public final BlueBtn tvEnter;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOthersLogin;

  @NonNull
  public final TextView tvRead;

  /**
   * Private, so instances come only from bind; each argument is stored as given and the final
   * fields never change afterwards.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImgTextView btnRead,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flClose,
      @NonNull Group groupRead, @NonNull ImgTextView ivAD, @NonNull ImageView ivLogo,
      @NonNull ImgTextView ivSSO, @NonNull LinearLayout llWarning, @NonNull ImgTextView setting,
      @NonNull View space, @NonNull BlueBtn tvEnter, @NonNull TextView tvLogin,
      @NonNull TextView tvOthersLogin, @NonNull TextView tvRead) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.container = container;
    this.flClose = flClose;
    this.groupRead = groupRead;
    this.ivAD = ivAD;
    this.ivLogo = ivLogo;
    this.ivSSO = ivSSO;
    this.llWarning = llWarning;
    this.setting = setting;
    this.space = space;
    this.tvEnter = tvEnter;
    this.tvLogin = tvLogin;
    this.tvOthersLogin = tvOthersLogin;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, because inflating with attach set would return the parent instead of the
    // root that bind needs. With attachToParent true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is assigned to its declared type, so a view with the right ID but another class
   * fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed; because
    // the lookups run in order, only the first missing view is reported.
    missingId: {
      id = R.id.btnRead;
      ImgTextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      // No lookup here, so id still holds btnRead's ID; a failed cast throws ClassCastException
      // instead of breaking out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flClose;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.groupRead;
      Group groupRead = ViewBindings.findChildViewById(rootView, id);
      if (groupRead == null) {
        break missingId;
      }

      id = R.id.ivAD;
      ImgTextView ivAD = ViewBindings.findChildViewById(rootView, id);
      if (ivAD == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivSSO;
      ImgTextView ivSSO = ViewBindings.findChildViewById(rootView, id);
      if (ivSSO == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.setting;
      ImgTextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      BlueBtn tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvOthersLogin;
      TextView tvOthersLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersLogin == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, btnRead, container, flClose,
          groupRead, ivAD, ivLogo, ivSSO, llWarning, setting, space, tvEnter, tvLogin,
          tvOthersLogin, tvRead);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
