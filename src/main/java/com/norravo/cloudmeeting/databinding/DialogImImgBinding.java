/*
 * Binds the dialog_im_img layout, whose whole tree is a single ZoomImageView from the ui_controls
 * package. inflate builds it and passes it to bind, which does no ID search and uses the root
 * itself.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ZoomImageView;

import java.util.Objects;

public final class DialogImImgBinding implements ViewBinding {
  @NonNull
  private final ZoomImageView rootView;

  /**
   * Same object as rootView, since bind passes the one root view for both.
   */
  @NonNull
  public final ZoomImageView ziv;

  private DialogImImgBinding(@NonNull ZoomImageView rootView, @NonNull ZoomImageView ziv) {
    this.rootView = rootView;
    this.ziv = ziv;
  }

  @Override
  @NonNull
  public ZoomImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImImgBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView" before the cast is
    // attempted.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a ZoomImageView, for example if the layout's
    // top element changes type.
    ZoomImageView ziv = (ZoomImageView) rootView;

    return new DialogImImgBinding((ZoomImageView) rootView, ziv);
  }
}
