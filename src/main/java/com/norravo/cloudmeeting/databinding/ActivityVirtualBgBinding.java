/*
 * Gives typed access to the views of the activity_virtual_bg layout, whose root is a
 * RelativeLayout. Besides a back image, a tip text and a VideoUIView, it holds eight entries vBg0
 * to vBg7. Each inflate overload creates the tree and calls bind. bind looks up every view in a
 * fixed order and builds this object only when none is missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.VideoUIView;

public final class ActivityVirtualBgBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns that type, unlike the ConstraintLayout roots of
   * the other bindings in this package.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTip;

  /**
   * vBg0 is a LinearLayout while vBg1 to vBg7 are ImageViews, so code treating all eight alike can
   * use only members they share as View.
   */
  @NonNull
  public final LinearLayout vBg0;

  @NonNull
  public final ImageView vBg1;

  @NonNull
  public final ImageView vBg2;

  @NonNull
  public final ImageView vBg3;

  @NonNull
  public final ImageView vBg4;

  @NonNull
  public final ImageView vBg5;

  @NonNull
  public final ImageView vBg6;

  @NonNull
  public final ImageView vBg7;

  @NonNull
  public final VideoUIView videoView;

  private ActivityVirtualBgBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTip, @NonNull LinearLayout vBg0, @NonNull ImageView vBg1,
      @NonNull ImageView vBg2, @NonNull ImageView vBg3, @NonNull ImageView vBg4,
      @NonNull ImageView vBg5, @NonNull ImageView vBg6, @NonNull ImageView vBg7,
      @NonNull VideoUIView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTip = tvTip;
    this.vBg0 = vBg0;
    this.vBg1 = vBg1;
    this.vBg2 = vBg2;
    this.vBg3 = vBg3;
    this.vBg4 = vBg4;
    this.vBg5 = vBg5;
    this.vBg6 = vBg6;
    this.vBg7 = vBg7;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so parent only shapes its layout parameters; with
   * attachToParent true the root is added through parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static ActivityVirtualBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtual_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups go ivBack, tvTip, vBg0 through vBg7, then videoView, and the first null breaks
    // out with its id kept; e.g. with vBg3 and videoView both absent, the search stops at vBg3 and
    // only that id is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vBg0;
      // The found view is assigned to the declared type, so a view of another class at R.id.vBg0
      // fails here with ClassCastException rather than with the missing-view error.
      LinearLayout vBg0 = ViewBindings.findChildViewById(rootView, id);
      if (vBg0 == null) {
        break missingId;
      }

      id = R.id.vBg1;
      ImageView vBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vBg1 == null) {
        break missingId;
      }

      id = R.id.vBg2;
      ImageView vBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vBg2 == null) {
        break missingId;
      }

      id = R.id.vBg3;
      ImageView vBg3 = ViewBindings.findChildViewById(rootView, id);
      if (vBg3 == null) {
        break missingId;
      }

      id = R.id.vBg4;
      ImageView vBg4 = ViewBindings.findChildViewById(rootView, id);
      if (vBg4 == null) {
        break missingId;
      }

      id = R.id.vBg5;
      ImageView vBg5 = ViewBindings.findChildViewById(rootView, id);
      if (vBg5 == null) {
        break missingId;
      }

      id = R.id.vBg6;
      ImageView vBg6 = ViewBindings.findChildViewById(rootView, id);
      if (vBg6 == null) {
        break missingId;
      }

      id = R.id.vBg7;
      ImageView vBg7 = ViewBindings.findChildViewById(rootView, id);
      if (vBg7 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoUIView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with any other root type fails here even
      // after all twelve children were found.
      return new ActivityVirtualBgBinding((RelativeLayout) rootView, ivBack, tvTip, vBg0, vBg1,
          vBg2, vBg3, vBg4, vBg5, vBg6, vBg7, videoView);
    }
    // The id left from the failed lookup is turned into its resource name, of the form
    // package:id/vBg3, and that name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
