/*
 * Holds typed references to the views of the dialog_meet_live layout and offers static factories
 * that build it. The factories without a component pass DataBindingUtil.getDefaultComponent() to
 * the deprecated variants, and those call ViewDataBinding with R.layout.dialog_meet_live. A
 * subclass finds and casts the views and passes them to the constructor, which stores them in
 * final fields that never change afterward.
 */
package com.qualerex.cloudmeeting.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.cloudmeeting.R;
import com.qualerex.ui_controls.DialogTopBar;
import com.qualerex.ui_controls.ImgTextView;

public abstract class DialogMeetLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImgTextView flBigQR;

  /**
   * group1 and group2 are ConstraintLayout Group helpers, which apply visibility to the views they
   * reference.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImgTextView ll480;

  @NonNull
  public final ImgTextView ll720;

  /**
   * A DialogTopBar, a custom view, not a plain TextView.
   */
  @NonNull
  public final DialogTopBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDecLeft;

  @NonNull
  public final TextView tvDecRight;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvQingxidu;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass each
   * cast slot in exactly this position; a swap between same-typed TextViews would compile but bind
   * the wrong view.
   */
  protected DialogMeetLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImgTextView flBigQR, Group group1, Group group2, ImageView ivLeft, ImageView ivQR,
      ImageView ivRight, ImgTextView ll480, ImgTextView ll720, DialogTopBar topBar, TextView tv1,
      TextView tvDecLeft, TextView tvDecRight, TextView tvEnd, TextView tvLeft, TextView tvQingxidu,
      TextView tvRight, TextView tvStart, TextView tvTip, TextView tvTitle1, TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBigQR = flBigQR;
    this.group1 = group1;
    this.group2 = group2;
    this.ivLeft = ivLeft;
    this.ivQR = ivQR;
    this.ivRight = ivRight;
    this.ll480 = ll480;
    this.ll720 = ll720;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tvDecLeft = tvDecLeft;
    this.tvDecRight = tvDecRight;
    this.tvEnd = tvEnd;
    this.tvLeft = tvLeft;
    this.tvQingxidu = tvQingxidu;
    this.tvRight = tvRight;
    this.tvStart = tvStart;
    this.tvTip = tvTip;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @NonNull
  public static DialogMeetLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMeetLiveBinding>inflateInternal(inflater, R.layout.dialog_meet_live, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the dialog view is created detached.
    return ViewDataBinding.<DialogMeetLiveBinding>inflateInternal(inflater, R.layout.dialog_meet_live, null, false, component);
  }

  @NonNull
  public static DialogMeetLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_meet_live inflation.
    return (DialogMeetLiveBinding)bind(component, view, R.layout.dialog_meet_live);
  }
}
