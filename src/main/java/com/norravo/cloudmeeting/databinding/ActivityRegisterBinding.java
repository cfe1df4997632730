/*
 * Binds the activity_register layout into an object with final references to its root LinearLayout
 * and thirteen named children. These include two container layouts, three fields typed only as
 * View, and the nested ItemTitleBinding for the included title. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each id in a fixed order, keeping the current
 * id, and returns a new instance only after every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImgTextView ivArrow;

  /**
   * A LinearLayout nested under the root; its own children are reachable through this binding only
   * if they are listed as fields here.
   */
  @NonNull
  public final LinearLayout registerLayout1;

  /**
   * Typed as ConstraintLayout, so the view with this id must be of that class or bind's assignment
   * fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout registerLayout2;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final BlueBtn tvContinue;

  @NonNull
  public final TextView tvSend;

  /**
   * Typed only as View, as are view2 and view3, so bind accepts any view class under these ids and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText etMsg,
      @NonNull EditText etPhone, @NonNull EditText etPwd, @NonNull ImgTextView ivArrow,
      @NonNull LinearLayout registerLayout1, @NonNull ConstraintLayout registerLayout2,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvArea,
      @NonNull BlueBtn tvContinue, @NonNull TextView tvSend, @NonNull View view1,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivArrow = ivArrow;
    this.registerLayout1 = registerLayout1;
    this.registerLayout2 = registerLayout2;
    this.titleLayout = titleLayout;
    this.tvArea = tvArea;
    this.tvContinue = tvContinue;
    this.tvSend = tvSend;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater give the root layout params that match it; attachment
    // is handled separately, so bind always receives the same bare root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in the order below; the first one that returns null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.etMsg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImgTextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.registerLayout1;
      LinearLayout registerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout1 == null) {
        break missingId;
      }

      id = R.id.registerLayout2;
      ConstraintLayout registerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout2 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The wrapping happens as soon as the title view is found, before tvArea and the later ids
      // are checked.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      BlueBtn tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.view1;
      // The generic lookup accepts any View here, so only the absence of view1, not its class, can
      // make this step fail.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Only the root is cast to LinearLayout; registerLayout2 being a ConstraintLayout has no
      // bearing on which class the root must be.
      return new ActivityRegisterBinding((LinearLayout) rootView, etMsg, etPhone, etPwd, ivArrow,
          registerLayout1, registerLayout2, binding_titleLayout, tvArea, tvContinue, tvSend, view1,
          view2, view3);
    }
    // Reached only through a break. For example, a layout lacking tvSend reports that view's full
    // resource name, because id was set to R.id.tvSend just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
