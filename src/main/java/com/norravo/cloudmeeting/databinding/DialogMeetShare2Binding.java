/*
 * Holds direct references to five ImageViews and seven TextViews found in the dialog_meet_share2
 * layout, under a ConstraintLayout root. The inflate overloads build the tree and hand it to bind,
 * which looks up all twelve children by id in a fixed order and calls the private constructor only
 * if each one is found, so every field is non-null. bind also accepts a tree inflated elsewhere,
 * as long as its root is a ConstraintLayout; otherwise the cast at the end throws
 * ClassCastException.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class DialogMeetShare2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The btn fields are ImageViews, not Buttons, so only ImageView methods apply to them without a
   * cast.
   */
  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnEmail;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final ImageView btnQQ;

  @NonNull
  public final ImageView btnWeChat;

  /**
   * Field names match their resource ids in this layout, so failure messages show these same
   * names.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvQQ;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeChat;

  private DialogMeetShare2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCopy,
      @NonNull ImageView btnEmail, @NonNull ImageView btnMsg, @NonNull ImageView btnQQ,
      @NonNull ImageView btnWeChat, @NonNull TextView tvCancel, @NonNull TextView tvCopy,
      @NonNull TextView tvMsg, @NonNull TextView tvQQ, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnEmail = btnEmail;
    this.btnMsg = btnMsg;
    this.btnQQ = btnQQ;
    this.btnWeChat = btnWeChat;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvMsg = tvMsg;
    this.tvQQ = tvQQ;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned unattached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters; attaching is left
    // to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meet_share2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetShare2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing id;
    // lookups stop there, so only one missing view is reported per call.
    missingId: {
      id = R.id.btnCopy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      ImageView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnMsg;
      ImageView btnMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnMsg == null) {
        break missingId;
      }

      id = R.id.btnQQ;
      ImageView btnQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnQQ == null) {
        break missingId;
      }

      id = R.id.btnWeChat;
      ImageView btnWeChat = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChat == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      TextView tvQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvQQ == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeChat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups, so a wrong root type surfaces only
      // when every child exists.
      return new DialogMeetShare2Binding((ConstraintLayout) rootView, btnCopy, btnEmail, btnMsg,
          btnQQ, btnWeChat, tvCancel, tvCopy, tvMsg, tvQQ, tvTip, tvTitle, tvWeChat);
    }
    // If btnEmail were missing, every later lookup is skipped and the message ends in id/btnEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
