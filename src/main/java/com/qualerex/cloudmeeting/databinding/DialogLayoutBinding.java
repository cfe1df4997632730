/*
 * Holds typed references to the views of the dialog_layout layout, including two nested bindings
 * for its included layouts, and offers static factories that build it. Each inflate or bind
 * overload without a component passes DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart, and that counterpart does the work through ViewDataBinding. A subclass finds and
 * casts every view and hands them to the constructor, which stores them in final fields, so they
 * stay fixed for the binding's lifetime.
 */
package com.qualerex.cloudmeeting.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerex.cloudmeeting.R;
import com.qualerex.ui_controls.ImgTextView;

public abstract class DialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final View itemLoop;

  @NonNull
  public final ImgTextView ivClose;

  /**
   * A binding for an included layout rather than a plain view; the constructor registers it as a
   * child of this binding.
   */
  @NonNull
  public final ItemTrackLayoutBinding trackLayout;

  @NonNull
  public final TextView tvTrackLayout;

  @NonNull
  public final TextView tvVideoLayout;

  @NonNull
  public final View vTrackLayout;

  @NonNull
  public final View vVideo;

  @NonNull
  public final ItemVideoLayoutBinding videoLayout;

  /**
   * Every view argument arrives already found and cast; _localFieldCount goes straight to
   * ViewDataBinding and sizes its per-field tracking.
   */
  protected DialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout flLayout, View itemLoop, ImgTextView ivClose,
      ItemTrackLayoutBinding trackLayout, TextView tvTrackLayout, TextView tvVideoLayout,
      View vTrackLayout, View vVideo, ItemVideoLayoutBinding videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flLayout = flLayout;
    this.itemLoop = itemLoop;
    this.ivClose = ivClose;
    this.trackLayout = trackLayout;
    // Runs after the field assignment because it passes the field, linking the included binding to
    // this one so it rebinds along with it; videoLayout gets the same call below.
    setContainedBinding(this.trackLayout);
    this.tvTrackLayout = tvTrackLayout;
    this.tvVideoLayout = tvVideoLayout;
    this.vTrackLayout = vTrackLayout;
    this.vVideo = vVideo;
    this.videoLayout = videoLayout;
    setContainedBinding(this.videoLayout);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutBinding>inflateInternal(inflater, R.layout.dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the dialog view is created detached and has no parent to
    // take layout parameters from.
    return ViewDataBinding.<DialogLayoutBinding>inflateInternal(inflater, R.layout.dialog_layout, null, false, component);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_layout inflation, otherwise the cast result does not
    // describe it.
    return (DialogLayoutBinding)bind(component, view, R.layout.dialog_layout);
  }
}
