/*
 * Binds the activity_netdisk layout, whose root is a ConstraintLayout, to typed fields. The fields
 * are a constraint Group, an image and text view, a RecyclerView and an included title bound as
 * its own ItemTitleBinding. inflate creates the tree and calls bind. bind finds each view below
 * the root in a fixed order and throws on the first one that is missing.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * Since only bind calls the private constructor, all five public fields are non-null in any
 * instance.
 */
public final class ActivityNetdiskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvEmpty;

  private ActivityNetdiskBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEmpty,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvFile, @NonNull ItemTitleBinding titleLayout,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rvFile = rvFile;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetdiskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetdiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root itself. Attaching,
    // if asked for, happens separately afterwards.
    View root = inflater.inflate(R.layout.activity_netdisk, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetdiskBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // On a break, id holds the lookup that failed, so a single throw below serves every view.
    missingId: {
      id = R.id.groupEmpty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvFile;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title binding is built before tvEmpty is looked up. If the title view is incomplete,
      // ItemTitleBinding.bind fails first and a missing tvEmpty goes unreported.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The cast comes only after every view has been
      // found.
      return new ActivityNetdiskBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty, rvFile,
          binding_titleLayout, tvEmpty);
    }
    // Turns the failed id into its package:id/entry resource name for the exception message, such
    // as one ending in id/rvFile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
