/*
 * Binds the about screen's layout to typed fields: inflate builds the tree from
 * R.layout.activity_about and passes it to bind. bind looks up six MultiBtnText buttons and an
 * included title block, and throws if any of them is absent. A successful bind gives an immutable
 * holder whose top view is reached through getRoot.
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
import com.norravo.ui_controls.MultiBtnText;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiBtnText btnAgreement;

  @NonNull
  public final MultiBtnText btnFeedback;

  @NonNull
  public final MultiBtnText btnPhone;

  @NonNull
  public final MultiBtnText btnSecret;

  @NonNull
  public final MultiBtnText btnSignOut;

  @NonNull
  public final MultiBtnText btnVersion;

  /**
   * Holds the binding of an included title layout rather than a raw view, so the title's own
   * children are reached through this object.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull MultiBtnText btnAgreement, @NonNull MultiBtnText btnFeedback,
      @NonNull MultiBtnText btnPhone, @NonNull MultiBtnText btnSecret,
      @NonNull MultiBtnText btnSignOut, @NonNull MultiBtnText btnVersion,
      @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnFeedback = btnFeedback;
    this.btnPhone = btnPhone;
    this.btnSecret = btnSecret;
    this.btnSignOut = btnSignOut;
    this.btnVersion = btnVersion;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take layout params from
    // parent while leaving the attach to the check below. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the throw. Lookups run in field order, so if several views are missing only the first is
    // reported.
    missingId: {
      id = R.id.btnAgreement;
      MultiBtnText btnAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      MultiBtnText btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      MultiBtnText btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnSecret;
      MultiBtnText btnSecret = ViewBindings.findChildViewById(rootView, id);
      if (btnSecret == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      MultiBtnText btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.btnVersion;
      MultiBtnText btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain View because it is an included layout; ItemTitleBinding.bind then
      // resolves the views inside it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, btnAgreement, btnFeedback, btnPhone,
          btnSecret, btnSignOut, btnVersion, binding_titleLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing btnPhone
    // yields a message ending in id/btnPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
