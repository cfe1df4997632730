/*
 * Binds the dialog_mark_more layout: a LinearLayout root holding seven TextViews. inflate creates
 * the tree and calls bind. bind resolves tvCancel, tvClear, tvFollow, tvMark, tvPDF, tvPic and
 * tvSignature in that order and passes them to the private constructor. Every field is final and
 * non-null once the object exists.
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

public final class DialogMarkMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvPDF;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvSignature;

  /**
   * Reached only through bind. It stores the references as given, without further checks.
   */
  private DialogMarkMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvClear, @NonNull TextView tvFollow, @NonNull TextView tvMark,
      @NonNull TextView tvPDF, @NonNull TextView tvPic, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvFollow = tvFollow;
    this.tvMark = tvMark;
    this.tvPDF = tvPDF;
    this.tvPic = tvPic;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root that bind expects. The optional
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_mark_more, parent, false);
    // With attachToParent true the parent must be non-null. The view is attached before bind runs,
    // so a failed lookup still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkMoreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // Each id is stored before its lookup. If the first four resolve but tvPDF does not, the break
    // leaves id at R.id.tvPDF, and tvPic and tvSignature are never searched.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tvPDF;
      TextView tvPDF = ViewBindings.findChildViewById(rootView, id);
      if (tvPDF == null) {
        break missingId;
      }

      id = R.id.tvPic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new DialogMarkMoreBinding((LinearLayout) rootView, tvCancel, tvClear, tvFollow, tvMark,
          tvPDF, tvPic, tvSignature);
    }
    // getResourceName gives the readable package:type/entry name for the message. It throws itself
    // if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
