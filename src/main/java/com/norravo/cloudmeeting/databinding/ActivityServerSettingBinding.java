/*
 * Exposes the views of the activity_server_setting layout as final fields: two MultiBtnText
 * controls, an EditText, a MultiSwitch and an included title wrapped in ItemTitleBinding, all
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind, which can also be
 * used on an existing root. bind checks the five IDs in the order btnAbout, btnPhone, etAddress,
 * serverSwitch, title. It stops at the first one that is absent and throws an exception that names
 * it.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiBtnText;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivityServerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiBtnText btnAbout;

  @NonNull
  public final MultiBtnText btnPhone;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final MultiSwitch serverSwitch;

  /**
   * Holds a nested binding built from the view with ID title, not the raw view itself.
   */
  @NonNull
  public final ItemTitleBinding title;

  private ActivityServerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiBtnText btnAbout, @NonNull MultiBtnText btnPhone, @NonNull EditText etAddress,
      @NonNull MultiSwitch serverSwitch, @NonNull ItemTitleBinding title) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnPhone = btnPhone;
    this.etAddress = etAddress;
    this.serverSwitch = serverSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; attachment, when requested, happens through addView, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_server_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAbout;
      // findChildViewById is generic, so the result is cast to MultiBtnText at this assignment. If
      // the layout declared a different view type under this ID, a ClassCastException would
      // surface here rather than the missing-ID exception.
      MultiBtnText btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      MultiBtnText btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.serverSwitch;
      MultiSwitch serverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serverSwitch == null) {
        break missingId;
      }

      // The included title is checked last. Its raw view is found first and then wrapped in its
      // own binding before the outer binding is created.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      ItemTitleBinding binding_title = ItemTitleBinding.bind(title);

      return new ActivityServerSettingBinding((ConstraintLayout) rootView, btnAbout, btnPhone,
          etAddress, serverSwitch, binding_title);
    }
    // Reached only through a break, when id holds the first unresolved ID. For example, with
    // etAddress absent the message ends in the resource name of R.id.etAddress, and serverSwitch
    // and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
