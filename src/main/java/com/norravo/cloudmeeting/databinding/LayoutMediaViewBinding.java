/*
 * Wraps the media view layout and binds five named children, two of them custom view types, to
 * typed final fields. The inflate overloads create the tree and delegate to bind, while bind
 * accepts an existing tree. Each lookup must succeed in turn; otherwise bind throws with the
 * resource name of the first missing id. The fields are set once and never change.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.MediaUIView;
import com.norravo.meeting.mediashareui.MediaToolBar;

public final class LayoutMediaViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvMidiaPreparing;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final MediaToolBar viewMediaOption;

  @NonNull
  public final MediaUIView viewYuvMediashare;

  private LayoutMediaViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStatus,
      @NonNull TextView tvMidiaPreparing, @NonNull TextView tvSize,
      @NonNull MediaToolBar viewMediaOption, @NonNull MediaUIView viewYuvMediashare) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvMidiaPreparing = tvMidiaPreparing;
    this.tvSize = tvSize;
    this.viewMediaOption = viewMediaOption;
    this.viewYuvMediashare = viewYuvMediashare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout root and not
    // the parent. Attaching is done separately when asked.
    View root = inflater.inflate(R.layout.layout_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the code after this block, with id still set to the id that
    // failed.
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_midia_preparing;
      TextView tvMidiaPreparing = ViewBindings.findChildViewById(rootView, id);
      if (tvMidiaPreparing == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view_media_option;
      // The declared local type fixes the cast applied to the found view, so a view with this id
      // of another class fails with ClassCastException rather than returning null.
      MediaToolBar viewMediaOption = ViewBindings.findChildViewById(rootView, id);
      if (viewMediaOption == null) {
        break missingId;
      }

      id = R.id.view_yuv_mediashare;
      MediaUIView viewYuvMediashare = ViewBindings.findChildViewById(rootView, id);
      if (viewYuvMediashare == null) {
        break missingId;
      }

      // All five children were found, so every constructor argument is non-null.
      return new LayoutMediaViewBinding((RelativeLayout) rootView, ivStatus, tvMidiaPreparing,
          tvSize, viewMediaOption, viewYuvMediashare);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
