/*
 * Gives typed access to the root and five named views of the activity_sso_introd layout. Both
 * inflate overloads end in bind. bind looks up every required view by id and stops at the first
 * one that is absent, throwing with that id's resource name. Otherwise it passes the cast root and
 * all views to the private constructor, so a built instance never holds a null field.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ActivitySsoIntrodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView ivBack;

  @NonNull
  public final TextView tvSSO;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvUseful;

  private ActivitySsoIntrodBinding(@NonNull ConstraintLayout rootView, @NonNull ImgTextView ivBack,
      @NonNull TextView tvSSO, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvUseful) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSSO = tvSSO;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvUseful = tvUseful;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoIntrodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root itself when asked; passing true therefore needs a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static ActivitySsoIntrodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sso_introd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoIntrodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it sought, which
    // tells the code below which one was absent; e.g. if only tvTip2 is missing, ivBack, tvSSO and
    // tvTip1 are found first and id ends as R.id.tvTip2.
    missingId: {
      id = R.id.ivBack;
      ImgTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSSO;
      TextView tvSSO = ViewBindings.findChildViewById(rootView, id);
      if (tvSSO == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvUseful;
      TextView tvUseful = ViewBindings.findChildViewById(rootView, id);
      if (tvUseful == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivitySsoIntrodBinding((ConstraintLayout) rootView, ivBack, tvSSO, tvTip1,
          tvTip2, tvUseful);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
