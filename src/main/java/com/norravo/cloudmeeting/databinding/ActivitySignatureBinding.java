/*
 * Wraps the activity_signature layout: a Button, a HandWriteView and an ImgTextView under a
 * ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind looks up
 * the three IDs in the order btnConfirm, handwriteView, ivBack and returns a binding holding all
 * of them, or throws for the first one it cannot find. No nested binding is built, so every field
 * is a direct view reference.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.HandWriteView;
import com.norravo.ui_controls.ImgTextView;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final HandWriteView handwriteView;

  @NonNull
  public final ImgTextView ivBack;

  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull HandWriteView handwriteView, @NonNull ImgTextView ivBack) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.handwriteView = handwriteView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; a requested attachment is done by the following addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // The generic lookup casts to Button at this assignment, so the layout must declare a Button
      // or a subclass under this ID.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.handwriteView;
      HandWriteView handwriteView = ViewBindings.findChildViewById(rootView, id);
      if (handwriteView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImgTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast also requires the root to
      // be a ConstraintLayout.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, btnConfirm, handwriteView,
          ivBack);
    }
    // Runs after a break, with id holding the failing ID. For example, it is R.id.handwriteView
    // when the button exists but the HandWriteView does not, and ivBack is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
