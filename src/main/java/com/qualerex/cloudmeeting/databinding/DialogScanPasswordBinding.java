/*
 * Holds typed references to the four views of the dialog_scan_password layout, an EditText, an
 * ImageView and two TextViews, and offers static factories that build it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated variants, which call
 * ViewDataBinding with R.layout.dialog_scan_password. A subclass finds and casts the views and
 * passes them to the constructor for storage in final fields.
 */
package com.qualerex.cloudmeeting.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerex.cloudmeeting.R;

public abstract class DialogScanPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEyes;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvName;

  /**
   * Views arrive already cast, in alphabetical order of field name; _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected DialogScanPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, ImageView ivEyes, TextView tvConnect, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.ivEyes = ivEyes;
    this.tvConnect = tvConnect;
    this.tvName = tvName;
  }

  @NonNull
  public static DialogScanPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the view is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogScanPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogScanPasswordBinding>inflateInternal(inflater, R.layout.dialog_scan_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScanPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogScanPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is created detached.
    return ViewDataBinding.<DialogScanPasswordBinding>inflateInternal(inflater, R.layout.dialog_scan_password, null, false, component);
  }

  @NonNull
  public static DialogScanPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogScanPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_scan_password inflation, or the binding will not
    // describe it.
    return (DialogScanPasswordBinding)bind(component, view, R.layout.dialog_scan_password);
  }
}
