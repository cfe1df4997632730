/*
 * Wraps the screen-share layout, exposing the root container, two text views and the share view as
 * typed fields. inflate builds the tree unattached and then passes it to bind. bind takes the
 * container straight from the root and looks up the other three children by id. A missing child
 * stops binding with an exception naming its resource.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.ScreenShareUIView;

public final class LayoutScreenshareViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind stores the root in both fields.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvScreensharePreparing;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final ScreenShareUIView viewYuvScreenshare;

  private LayoutScreenshareViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvScreensharePreparing,
      @NonNull TextView tvSize, @NonNull ScreenShareUIView viewYuvScreenshare) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.tvScreensharePreparing = tvScreensharePreparing;
    this.tvSize = tvSize;
    this.viewYuvScreenshare = viewYuvScreenshare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScreenshareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScreenshareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the result is the layout root that bind casts; the caller's
    // attach request is honoured by the addView below.
    View root = inflater.inflate(R.layout.layout_screenshare_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScreenshareViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as the container.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_screenshare_preparing;
      // Lookups start below the root, so only descendants can satisfy this id.
      TextView tvScreensharePreparing = ViewBindings.findChildViewById(rootView, id);
      if (tvScreensharePreparing == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view_yuv_screenshare;
      ScreenShareUIView viewYuvScreenshare = ViewBindings.findChildViewById(rootView, id);
      if (viewYuvScreenshare == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlContainer.
      return new LayoutScreenshareViewBinding((RelativeLayout) rootView, rlContainer,
          tvScreensharePreparing, tvSize, viewYuvScreenshare);
    }
    // For example, if view_yuv_screenshare is missing, id holds that id here and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
