/*
 * Holds typed references to three TextViews of the dialog_wait_member layout and to its
 * ConstraintLayout root. bind, called directly or through inflate, looks each one up by ID. It
 * either returns a fully populated binding or throws with the name of the first ID it cannot find,
 * so a partly filled instance is never returned.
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

public final class DialogWaitMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoPrompt;

  private DialogWaitMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCheck,
      @NonNull TextView tvContent, @NonNull TextView tvNoPrompt) {
    this.rootView = rootView;
    this.tvCheck = tvCheck;
    this.tvContent = tvContent;
    this.tvNoPrompt = tvNoPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, so the root gets no parent-derived
   * layout params.
   */
  @NonNull
  public static DialogWaitMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wait_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitMemberBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup and a break leaves it at the missing one. A layout lacking
    // tvContent therefore reports tvContent, and tvNoPrompt is never searched.
    missingId: {
      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNoPrompt;
      TextView tvNoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPrompt == null) {
        break missingId;
      }

      return new DialogWaitMemberBinding((ConstraintLayout) rootView, tvCheck, tvContent,
          tvNoPrompt);
    }
    // getResourceName maps the int ID back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
