/*
 * Binds the activity_select_member layout, whose LinearLayout root holds a RecyclerView and an
 * included title section exposed through ItemTitleBinding. inflate creates the view tree and hands
 * its root to bind. bind resolves both children by ID, rvList first and then titleLayout, and
 * either returns the filled binding or throws for the first ID it cannot find.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivitySelectMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ItemTitleBinding titleLayout;

  private ActivitySelectMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is; when attachToParent is true the
    // root is added by the next step, and the binding is built from the inflated root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_select_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMemberBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every search means a break leaves it naming the missing view. For example,
    // if rvList exists but titleLayout does not, id is R.id.titleLayout when control reaches the
    // throw.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The cast requires the root to be a LinearLayout, matching the getRoot return type; any
      // other root element fails here with ClassCastException.
      return new ActivitySelectMemberBinding((LinearLayout) rootView, rvList,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
