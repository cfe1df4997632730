/*
 * Wraps the pop_board_option layout, a ConstraintLayout holding a nested container and seven
 * TextViews, in a holder whose public final fields reach each child directly. Both inflate
 * overloads end in bind, which can also be called on a tree inflated elsewhere. bind resolves the
 * eight children in a fixed order and stops at the first absent one, reporting its ID in a
 * NullPointerException. The holder is built only when all eight are found, so every field is
 * non-null for its whole lifetime.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class PopBoardOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvHideVideolist;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShowVideolist;

  private PopBoardOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull TextView tvCreate, @NonNull TextView tvExit,
      @NonNull TextView tvHideVideolist, @NonNull TextView tvList, @NonNull TextView tvOpen,
      @NonNull TextView tvSave, @NonNull TextView tvShowVideolist) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvCreate = tvCreate;
    this.tvExit = tvExit;
    this.tvHideVideolist = tvHideVideolist;
    this.tvList = tvList;
    this.tvOpen = tvOpen;
    this.tvSave = tvSave;
    this.tvShowVideolist = tvShowVideolist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the outermost ConstraintLayout and a different view from llContainer, which bind
    // found by searching below the root with findChildViewById.
    return rootView;
  }

  @NonNull
  public static PopBoardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent, so the returned root has no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBoardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed through; the view is added manually afterwards,
    // which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.pop_board_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBoardOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so when several IDs are absent, the message names the first one
      // checked. For example, if both tvExit and tvList are missing, only tvExit is reported.
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.ll_container);
      if (llContainer == null) {
        id = R.id.ll_container;
        break missingId;
      }
      TextView tvCreate = ViewBindings.findChildViewById(rootView, R.id.tvCreate);
      if (tvCreate == null) {
        id = R.id.tvCreate;
        break missingId;
      }
      TextView tvExit = ViewBindings.findChildViewById(rootView, R.id.tvExit);
      if (tvExit == null) {
        id = R.id.tvExit;
        break missingId;
      }
      TextView tvHideVideolist = ViewBindings.findChildViewById(rootView, R.id.tv_hide_videolist);
      if (tvHideVideolist == null) {
        id = R.id.tv_hide_videolist;
        break missingId;
      }
      TextView tvList = ViewBindings.findChildViewById(rootView, R.id.tvList);
      if (tvList == null) {
        id = R.id.tvList;
        break missingId;
      }
      TextView tvOpen = ViewBindings.findChildViewById(rootView, R.id.tvOpen);
      if (tvOpen == null) {
        id = R.id.tvOpen;
        break missingId;
      }
      TextView tvSave = ViewBindings.findChildViewById(rootView, R.id.tvSave);
      if (tvSave == null) {
        id = R.id.tvSave;
        break missingId;
      }
      TextView tvShowVideolist = ViewBindings.findChildViewById(rootView, R.id.tv_show_videolist);
      if (tvShowVideolist == null) {
        id = R.id.tv_show_videolist;
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-ID message.
      return new PopBoardOptionBinding((ConstraintLayout) rootView, llContainer, tvCreate, tvExit,
          tvHideVideolist, tvList, tvOpen, tvSave, tvShowVideolist);
    }
    // id was set just before the break that leads here, so it always names the single lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
