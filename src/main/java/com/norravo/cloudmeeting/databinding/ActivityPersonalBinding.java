/*
 * Binds the activity_personal layout to fields. The fields are four MultiBtnText rows, an included
 * title bound as an ItemTitleBinding and a TextView. Either inflate method inflates the layout and
 * calls bind. bind searches below the root for each view in turn and builds the binding only if
 * all are present, otherwise it throws with the resource name of the first missing one.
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
import com.norravo.ui_controls.MultiBtnText;

/**
 * Instances come only from bind through the private constructor, so each public field refers to a
 * view that was found under the root.
 */
public final class ActivityPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiBtnText btnAccount;

  @NonNull
  public final MultiBtnText btnEmail;

  @NonNull
  public final MultiBtnText btnName;

  @NonNull
  public final MultiBtnText btnPwd;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvLogout;

  private ActivityPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull MultiBtnText btnAccount, @NonNull MultiBtnText btnEmail,
      @NonNull MultiBtnText btnName, @NonNull MultiBtnText btnPwd,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnEmail = btnEmail;
    this.btnName = btnName;
    this.btnPwd = btnPwd;
    this.titleLayout = titleLayout;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached because attaching would make inflate return the parent instead of
    // the root that bind needs. Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_personal, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id in place for the one
    // throw below.
    missingId: {
      id = R.id.btnAccount;
      // The generic lookup casts to MultiBtnText on assignment. A view with this id but another
      // class throws ClassCastException rather than the missing-view error.
      MultiBtnText btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      MultiBtnText btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnName;
      MultiBtnText btnName = ViewBindings.findChildViewById(rootView, id);
      if (btnName == null) {
        break missingId;
      }

      id = R.id.btnPwd;
      MultiBtnText btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title binding is created before tvLogout is searched, so a failure inside the title
      // view is raised by ItemTitleBinding.bind first.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast happens only after all six lookups succeed.
      return new ActivityPersonalBinding((LinearLayout) rootView, btnAccount, btnEmail, btnName,
          btnPwd, binding_titleLayout, tvLogout);
    }
    // Gives the package:id/entry name of the failed id, such as one ending in id/btnPwd, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
