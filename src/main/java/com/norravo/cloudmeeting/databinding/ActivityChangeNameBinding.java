/*
 * Binds the name-editing layout: a ConstraintLayout root holding a BlueBtn, an EditText, an
 * ImgTextView, a plain View and an included title layout wrapped in its own ItemTitleBinding.
 * inflate builds the tree and hands it to bind. bind finds each of the five entries in turn, and
 * either returns a binding with all of them set or throws naming the first that is absent.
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
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityChangeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlueBtn btnSave;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImgTextView ivClear;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final View vLine1;

  /**
   * Private, so only bind creates instances, and only after all lookups have succeeded.
   */
  private ActivityChangeNameBinding(@NonNull ConstraintLayout rootView, @NonNull BlueBtn btnSave,
      @NonNull EditText etName, @NonNull ImgTextView ivClear, @NonNull ItemTitleBinding titleLayout,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etName = etName;
    this.ivClear = ivClear;
    this.titleLayout = titleLayout;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the root gets no parent layout params, and attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, because attaching happens separately below. This
    // keeps the value handed to bind as the layout root. attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the failing view. For example,
    // with btnSave and etName present but ivClear absent, the message names ivClear.
    missingId: {
      id = R.id.btnSave;
      BlueBtn btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImgTextView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The include root is found as a plain View, and ItemTitleBinding.bind then resolves its
      // children.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.vLine1;
      // Although it is a plain View, vLine1 is still required; removing it from the layout makes
      // bind throw.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityChangeNameBinding((ConstraintLayout) rootView, btnSave, etName, ivClear,
          binding_titleLayout, vLine1);
    }
    // Reached only through a break, and converts the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
