/*
 * Gives typed access to the item_member layout: ImgTextView controls ivCam and ivMic, a
 * LinearLayout llState, and TextViews tvActor, tvName and tvState, all under a ConstraintLayout
 * root. inflate builds the layout and always ends in bind, which resolves the six children by id
 * one after another. bind throws on the first one absent and otherwise returns a binding holding
 * all of them.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImgTextView ivCam;

  @NonNull
  public final ImgTextView ivMic;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final TextView tvActor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  private ItemMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImgTextView ivCam,
      @NonNull ImgTextView ivMic, @NonNull LinearLayout llState, @NonNull TextView tvActor,
      @NonNull TextView tvName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivCam = ivCam;
    this.ivMic = ivMic;
    this.llState = llState;
    this.tvActor = tvActor;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given; llState and the other fields are views found under it.
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is added to parent at most once, through addView
    // below.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivCam;
      ImgTextView ivCam = ViewBindings.findChildViewById(rootView, id);
      if (ivCam == null) {
        break missingId;
      }

      id = R.id.ivMic;
      ImgTextView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.llState;
      // llState is a LinearLayout looked up separately from tvState, so both ids must be present
      // in the layout.
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tvActor;
      TextView tvActor = ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ItemMemberBinding((ConstraintLayout) rootView, ivCam, ivMic, llState, tvActor,
          tvName, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With ivMic found but llState missing, the message names llState and the three TextViews are
    // not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
