/*
 * Gives typed access to the root and eight named views of the activity_sso_login layout. Either
 * inflate overload creates the view tree and hands it to bind, and bind can also wrap a tree that
 * already exists. bind fetches the views in a fixed order and only calls the private constructor
 * once all of them are found, so every public field is non-null. A missing view ends the process
 * with an exception naming its id.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ActivitySsoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImgTextView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSSO;

  @NonNull
  public final TextView tvSSOLink;

  @NonNull
  public final TextView tvTip;

  private ActivitySsoLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ImgTextView ivBack, @NonNull ImageView ivClear, @NonNull LinearLayout llInput,
      @NonNull TextView tvLogin, @NonNull TextView tvSSO, @NonNull TextView tvSSOLink,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.llInput = llInput;
    this.tvLogin = tvLogin;
    this.tvSSO = tvSSO;
    this.tvSSOLink = tvSSOLink;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, so the parent is used only for layout parameters;
   * when attachToParent is true the root is then added with addView, which needs parent to be
   * non-null.
   */
  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sso_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order etInput, ivBack, ivClear, llInput, tvLogin, tvSSO, tvSSOLink,
    // tvTip, and the first null leaves the block; e.g. a layout lacking ivClear and tvTip reports
    // ivClear, because the search stops before tvTip is tried.
    missingId: {
      id = R.id.etInput;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // the result is assigned to the declared type, so a view of the wrong class fails here with
      // ClassCastException.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImgTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvSSO;
      TextView tvSSO = ViewBindings.findChildViewById(rootView, id);
      if (tvSSO == null) {
        break missingId;
      }

      id = R.id.tvSSOLink;
      TextView tvSSOLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSSOLink == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; getRoot later returns this
      // same object.
      return new ActivitySsoLoginBinding((ConstraintLayout) rootView, etInput, ivBack, ivClear,
          llInput, tvLogin, tvSSO, tvSSOLink, tvTip);
    }
    // The numeric id of the view that was not found is turned into its readable resource name, of
    // the form package:id/tvTip, so the NullPointerException message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
