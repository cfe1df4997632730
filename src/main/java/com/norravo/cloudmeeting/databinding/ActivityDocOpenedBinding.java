/*
 * Binds the opened-documents layout: a ConstraintLayout root with a RecyclerView, an empty-state
 * Group, an ImageView, a TextView and an included title layout held as an ItemTitleBinding.
 * inflate creates the tree and passes it to bind. bind resolves all five entries in order, and
 * either returns a binding whose fields are all non-null or throws naming the first absent view.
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

public final class ActivityDocOpenedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group passes visibility changes on to every view it references, so callers
   * can toggle that whole set through this one field.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, once every view has been found.
   */
  private ActivityDocOpenedBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupEmpty,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvDoc,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rvDoc = rvDoc;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching happens below, so bind always gets the
    // layout root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_doc_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocOpenedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the failing view. For example,
    // with groupEmpty and ivEmpty found but rvDoc absent, the message names rvDoc.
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

      id = R.id.rvDoc;
      RecyclerView rvDoc = ViewBindings.findChildViewById(rootView, id);
      if (rvDoc == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Only the include root is checked here; ItemTitleBinding.bind resolves the views inside it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDocOpenedBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty, rvDoc,
          binding_titleLayout, tvEmpty);
    }
    // Reached only by a break, and converts the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
