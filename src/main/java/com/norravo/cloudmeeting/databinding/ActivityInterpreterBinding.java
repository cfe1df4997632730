/*
 * Gives typed access to the activity_interpreter layout, a ConstraintLayout root with one
 * RecyclerView and a nested binding under titleLayout. inflate builds the tree and calls bind.
 * bind requires both children, wraps the title view in an ItemTitleBinding and throws with the
 * first missing view's resource name.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivityInterpreterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLanguage;

  /**
   * Nested binding created from the titleLayout view.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  private ActivityInterpreterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLanguage, @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterpreterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterpreterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached while inflating, so bind receives the root itself; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_interpreter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterpreterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // id always holds the ID of the last lookup tried, which after a break is the missing one.
    missingId: {
      id = R.id.rvLanguage;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the titleLayout view was found.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The root is cast here, after both lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityInterpreterBinding((ConstraintLayout) rootView, rvLanguage,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
