/*
 * Gives typed access to the item_meeting_bottom_bar layout: five ImgTextView controls (ivCam,
 * ivMember, ivMic, ivMore, ivShare), an ImageView ivDotRed and a TextView tvWaitCount, all under a
 * ConstraintLayout root. Inflating ends in bind, which fetches the seven children by id in field
 * order and passes them to the private constructor. Callers can also bind a view they inflated
 * some other way.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ItemMeetingBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView ivCam;

  @NonNull
  public final ImageView ivDotRed;

  @NonNull
  public final ImgTextView ivMember;

  @NonNull
  public final ImgTextView ivMic;

  @NonNull
  public final ImgTextView ivMore;

  @NonNull
  public final ImgTextView ivShare;

  @NonNull
  public final TextView tvWaitCount;

  private ItemMeetingBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImgTextView ivCam, @NonNull ImageView ivDotRed, @NonNull ImgTextView ivMember,
      @NonNull ImgTextView ivMic, @NonNull ImgTextView ivMore, @NonNull ImgTextView ivShare,
      @NonNull TextView tvWaitCount) {
    this.rootView = rootView;
    this.ivCam = ivCam;
    this.ivDotRed = ivDotRed;
    this.ivMember = ivMember;
    this.ivMic = ivMic;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.tvWaitCount = tvWaitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, which is the view to place in a container.
    return rootView;
  }

  @NonNull
  public static ItemMeetingBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each findChildViewById result is checked before the next lookup. A null breaks out here with
    // id left at the failing id, which skips the constructor call, so no half-filled binding is
    // made.
    missingId: {
      id = R.id.ivCam;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // type under this id causes a ClassCastException.
      ImgTextView ivCam = ViewBindings.findChildViewById(rootView, id);
      if (ivCam == null) {
        break missingId;
      }

      id = R.id.ivDotRed;
      ImageView ivDotRed = ViewBindings.findChildViewById(rootView, id);
      if (ivDotRed == null) {
        break missingId;
      }

      id = R.id.ivMember;
      ImgTextView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.ivMic;
      ImgTextView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImgTextView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImgTextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvWaitCount;
      TextView tvWaitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitCount == null) {
        break missingId;
      }

      return new ItemMeetingBottomBarBinding((ConstraintLayout) rootView, ivCam, ivDotRed, ivMember,
          ivMic, ivMore, ivShare, tvWaitCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If ivMic is missing, the message names ivMic even when ivMore, ivShare and tvWaitCount are
    // missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
