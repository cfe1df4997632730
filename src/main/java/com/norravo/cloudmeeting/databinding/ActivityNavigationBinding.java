/*
 * Inflates the activity_navigation layout and binds its views to fields. These are a RadioGroup,
 * three RadioButtons and a FrameLayout container. Either inflate method hands the new root to
 * bind. bind either returns a full binding or throws naming the first view it could not find.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * Every public field is set once, by the private constructor, and only with views that bind has
 * already found.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnAddress;

  @NonNull
  public final RadioGroup btnGroup;

  @NonNull
  public final RadioButton btnHome;

  @NonNull
  public final RadioButton btnMy;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnAddress, @NonNull RadioGroup btnGroup, @NonNull RadioButton btnHome,
      @NonNull RadioButton btnMy, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.btnAddress = btnAddress;
    this.btnGroup = btnGroup;
    this.btnHome = btnHome;
    this.btnMy = btnMy;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, because an attached
    // inflate would return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in field order and stop at the first miss. If btnAddress and flContainer are
    // both absent, only btnAddress is reported.
    missingId: {
      id = R.id.btnAddress;
      RadioButton btnAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddress == null) {
        break missingId;
      }

      id = R.id.btnGroup;
      RadioGroup btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btnHome;
      RadioButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnMy;
      RadioButton btnMy = ViewBindings.findChildViewById(rootView, id);
      if (btnMy == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The root is cast only once all five views are found, and it must be a LinearLayout for the
      // cast to succeed.
      return new ActivityNavigationBinding((LinearLayout) rootView, btnAddress, btnGroup, btnHome,
          btnMy, flContainer);
    }
    // id still holds the failed lookup's id here, which becomes a name like package:id/btnGroup in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
