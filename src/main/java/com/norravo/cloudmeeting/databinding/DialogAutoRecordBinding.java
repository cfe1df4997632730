/*
 * Binds the dialog_auto_record layout, whose root is a ConstraintLayout, to a LinearLayout, three
 * TextViews and a WheelView from the ui_controls package. inflate creates the tree and passes it
 * to bind. bind walks the five IDs in declaration order and stops at the first one that yields no
 * view, reporting it by resource name. Otherwise it constructs the binding with the root cast to
 * ConstraintLayout.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.WheelView;

public final class DialogAutoRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lltype;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRepeat;

  /**
   * The view under R.id.wheelType must be a WheelView or a subclass. The generic result of
   * findChildViewById is cast on assignment, so any other class throws ClassCastException in bind.
   */
  @NonNull
  public final WheelView wheelType;

  private DialogAutoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lltype, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvRepeat, @NonNull WheelView wheelType) {
    this.rootView = rootView;
    this.lltype = lltype;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvRepeat = tvRepeat;
    this.wheelType = wheelType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_record, parent, false);
    // parent is used only for layout params during inflation; attaching happens here and needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run lltype, tvCancel, tvConfirm, tvRepeat, wheelType. Since id is overwritten before
    // each one, the exception below names only the first missing view, even if several are absent.
    missingId: {
      id = R.id.lltype;
      LinearLayout lltype = ViewBindings.findChildViewById(rootView, id);
      if (lltype == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.wheelType;
      WheelView wheelType = ViewBindings.findChildViewById(rootView, id);
      if (wheelType == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the three TextViews share a
      // type, so a swap would still compile.
      return new DialogAutoRecordBinding((ConstraintLayout) rootView, lltype, tvCancel, tvConfirm,
          tvRepeat, wheelType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
