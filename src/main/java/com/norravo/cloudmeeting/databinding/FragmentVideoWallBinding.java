/*
 * Wraps the fragment_video_wall layout, whose only bound view is the root ConstraintLayout. bind
 * performs no child lookups, so it cannot fail for a missing id.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norravo.cloudmeeting.R;

public final class FragmentVideoWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mRoot;

  private FragmentVideoWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mRoot) {
    this.rootView = rootView;
    this.mRoot = mRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoWallBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds silently. Without this check, a null root would
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mRoot and the view returned by getRoot are the same object. A root that is not a
    // ConstraintLayout throws ClassCastException here.
    ConstraintLayout mRoot = (ConstraintLayout) rootView;

    return new FragmentVideoWallBinding((ConstraintLayout) rootView, mRoot);
  }
}
