/*
 * Holds typed references to the views of the dialog_interpreter layout, so callers reach them as
 * fields instead of repeating id lookups. Both inflate overloads turn the layout resource into a
 * view tree and pass its root to bind. bind looks up nineteen required ids under that root in a
 * fixed order and, once all are found, calls the private constructor to store them with the root.
 * Every field is final and set once, and bind throws rather than return a partly filled binding
 * when a view is missing.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class DialogInterpreterBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, so callers can add it
   * to a window or parent but cannot replace it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Group fields are ConstraintLayout helpers: changing a Group's visibility applies to
   * every view it references, so a caller can switch a whole set of views with one call.
   */
  @NonNull
  public final Group groupInterpreter;

  @NonNull
  public final Group groupSelect;

  @NonNull
  public final Group groupShow;

  @NonNull
  public final ImgTextView ivBack;

  @NonNull
  public final LinearLayout llAcceptLanguage;

  @NonNull
  public final LinearLayout llAcceptSrc;

  @NonNull
  public final LinearLayout llInterpreterLanguage;

  @NonNull
  public final LinearLayout llSrcLanguage;

  /**
   * Shows nothing until a caller sets a layout manager and an adapter on it; this class sets
   * neither.
   */
  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final ImageView switchSrc;

  @NonNull
  public final TextView tvAcceptLanguage;

  @NonNull
  public final TextView tvInterpreterLanguage;

  @NonNull
  public final TextView tvInterpreterLanguage1;

  @NonNull
  public final TextView tvInterpreterLanguage2;

  @NonNull
  public final TextView tvListenLanguage;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg1;

  @NonNull
  public final View vBg2;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. The constructor only stores references and does no lookup or validation of its own.
   */
  private DialogInterpreterBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupInterpreter,
      @NonNull Group groupSelect, @NonNull Group groupShow, @NonNull ImgTextView ivBack,
      @NonNull LinearLayout llAcceptLanguage, @NonNull LinearLayout llAcceptSrc,
      @NonNull LinearLayout llInterpreterLanguage, @NonNull LinearLayout llSrcLanguage,
      @NonNull RecyclerView rvLanguage, @NonNull ImageView switchSrc,
      @NonNull TextView tvAcceptLanguage, @NonNull TextView tvInterpreterLanguage,
      @NonNull TextView tvInterpreterLanguage1, @NonNull TextView tvInterpreterLanguage2,
      @NonNull TextView tvListenLanguage, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vBg1, @NonNull View vBg2) {
    this.rootView = rootView;
    this.groupInterpreter = groupInterpreter;
    this.groupSelect = groupSelect;
    this.groupShow = groupShow;
    this.ivBack = ivBack;
    this.llAcceptLanguage = llAcceptLanguage;
    this.llAcceptSrc = llAcceptSrc;
    this.llInterpreterLanguage = llInterpreterLanguage;
    this.llSrcLanguage = llSrcLanguage;
    this.rvLanguage = rvLanguage;
    this.switchSrc = switchSrc;
    this.tvAcceptLanguage = tvAcceptLanguage;
    this.tvInterpreterLanguage = tvInterpreterLanguage;
    this.tvInterpreterLanguage1 = tvInterpreterLanguage1;
    this.tvInterpreterLanguage2 = tvInterpreterLanguage2;
    this.tvListenLanguage = tvListenLanguage;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vBg1 = vBg1;
    this.vBg2 = vBg2;
  }

  /**
   * Returns the same ConstraintLayout the constructor received, typed narrower than the View in
   * the ViewBinding interface so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. With no parent, the returned root is not attached
   * anywhere and gets no layout params from a parent.
   */
  @NonNull
  public static DialogInterpreterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterpreterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this call returns the layout's own root, which bind needs,
    // rather than the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_interpreter, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere, provided its root is a
   * ConstraintLayout and it contains all nineteen ids.
   */
  @NonNull
  public static DialogInterpreterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that failed. For example, if groupInterpreter and groupSelect are found but groupShow is
    // not, the break skips every later lookup and the constructor, and the code below reports
    // R.id.groupShow.
    missingId: {
      id = R.id.groupInterpreter;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      Group groupInterpreter = ViewBindings.findChildViewById(rootView, id);
      if (groupInterpreter == null) {
        break missingId;
      }

      id = R.id.groupSelect;
      Group groupSelect = ViewBindings.findChildViewById(rootView, id);
      if (groupSelect == null) {
        break missingId;
      }

      id = R.id.groupShow;
      Group groupShow = ViewBindings.findChildViewById(rootView, id);
      if (groupShow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImgTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llAcceptLanguage;
      LinearLayout llAcceptLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptLanguage == null) {
        break missingId;
      }

      id = R.id.llAcceptSrc;
      LinearLayout llAcceptSrc = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptSrc == null) {
        break missingId;
      }

      id = R.id.llInterpreterLanguage;
      LinearLayout llInterpreterLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llInterpreterLanguage == null) {
        break missingId;
      }

      id = R.id.llSrcLanguage;
      LinearLayout llSrcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llSrcLanguage == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.switchSrc;
      ImageView switchSrc = ViewBindings.findChildViewById(rootView, id);
      if (switchSrc == null) {
        break missingId;
      }

      id = R.id.tvAcceptLanguage;
      TextView tvAcceptLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptLanguage == null) {
        break missingId;
      }

      id = R.id.tvInterpreterLanguage;
      TextView tvInterpreterLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpreterLanguage == null) {
        break missingId;
      }

      id = R.id.tvInterpreterLanguage1;
      TextView tvInterpreterLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpreterLanguage1 == null) {
        break missingId;
      }

      id = R.id.tvInterpreterLanguage2;
      TextView tvInterpreterLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpreterLanguage2 == null) {
        break missingId;
      }

      id = R.id.tvListenLanguage;
      TextView tvListenLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvListenLanguage == null) {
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

      id = R.id.vBg1;
      View vBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vBg1 == null) {
        break missingId;
      }

      id = R.id.vBg2;
      View vBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vBg2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root of the bound tree is not a ConstraintLayout.
      return new DialogInterpreterBinding((ConstraintLayout) rootView, groupInterpreter, groupSelect,
          groupShow, ivBack, llAcceptLanguage, llAcceptSrc, llInterpreterLanguage, llSrcLanguage,
          rvLanguage, switchSrc, tvAcceptLanguage, tvInterpreterLanguage, tvInterpreterLanguage1,
          tvInterpreterLanguage2, tvListenLanguage, tvTip, tvTitle, vBg1, vBg2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of building the object with a null field, keeps the @NonNull contract
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
