/*
 * Gives typed, final access to the views of the activity_member layout, including a search box, a
 * member list and an included title bar. The inflate overloads lead into bind, which finds each
 * expected id under the root in a fixed order and passes the results to the private constructor.
 * The first id that cannot be found stops binding, and bind throws a NullPointerException naming
 * it. The title bar is found as a plain view and wrapped by ItemTitleBinding.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

/**
 * The constructor is private, so instances come only from bind, and no field of a returned
 * instance is null.
 */
public final class ActivityMemberBinding implements ViewBinding {
  /**
   * This is the root given to bind, exposed through getRoot. Unlike in the meeting binding, no
   * public field refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is found under the snake-case id et_search, and ivSearch under iv_search, so the
   * layout ids differ from the field names.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flEnter;

  @NonNull
  public final FrameLayout flExit;

  @NonNull
  public final Group groupHostBtn;

  @NonNull
  public final ImgTextView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final TextView textLock;

  /**
   * This field holds a nested binding for the included title bar, not a view. The bar's root is
   * reached through its getRoot.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final FrameLayout tvInvite;

  @NonNull
  public final TextView tvInviteView;

  @NonNull
  public final FrameLayout tvLock;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final FrameLayout tvMute;

  @NonNull
  public final TextView tvNotJoin;

  @NonNull
  public final TextView tvWait;

  @NonNull
  public final View vLine;

  @NonNull
  public final Group waitBtnGroup;

  /**
   * Only bind calls this, after every lookup has succeeded, with arguments in field order.
   */
  private ActivityMemberBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flEnter, @NonNull FrameLayout flExit, @NonNull Group groupHostBtn,
      @NonNull ImgTextView ivSearch, @NonNull LinearLayout llSearch, @NonNull LinearLayout llSort,
      @NonNull RecyclerView rvMember, @NonNull TextView textLock,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvEnter, @NonNull TextView tvExit,
      @NonNull FrameLayout tvInvite, @NonNull TextView tvInviteView, @NonNull FrameLayout tvLock,
      @NonNull TextView tvMember, @NonNull FrameLayout tvMute, @NonNull TextView tvNotJoin,
      @NonNull TextView tvWait, @NonNull View vLine, @NonNull Group waitBtnGroup) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flEnter = flEnter;
    this.flExit = flExit;
    this.groupHostBtn = groupHostBtn;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.llSort = llSort;
    this.rvMember = rvMember;
    this.textLock = textLock;
    this.titleLayout = titleLayout;
    this.tvEnter = tvEnter;
    this.tvExit = tvExit;
    this.tvInvite = tvInvite;
    this.tvInviteView = tvInviteView;
    this.tvLock = tvLock;
    this.tvMember = tvMember;
    this.tvMute = tvMute;
    this.tvNotJoin = tvNotJoin;
    this.tvWait = tvWait;
    this.vLine = vLine;
    this.waitBtnGroup = waitBtnGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attach false so params of parent's type come from the XML, then
   * added explicitly. When attachToParent is true, parent must be non-null because addView is
   * called on it.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its id before looking it up, so a break leaves id on the first view not
   * found. Example: if flExit is missing, id stays R.id.flExit, and that id is reported even if
   * later views are also missing.
   */
  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flEnter;
      FrameLayout flEnter = ViewBindings.findChildViewById(rootView, id);
      if (flEnter == null) {
        break missingId;
      }

      id = R.id.flExit;
      FrameLayout flExit = ViewBindings.findChildViewById(rootView, id);
      if (flExit == null) {
        break missingId;
      }

      id = R.id.groupHostBtn;
      Group groupHostBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupHostBtn == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImgTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rvMember;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.textLock;
      TextView textLock = ViewBindings.findChildViewById(rootView, id);
      if (textLock == null) {
        break missingId;
      }

      // The included title bar is fetched as a plain View and handed to ItemTitleBinding.bind. It
      // sits mid-sequence, so any id checked earlier is reported before a missing title bar.
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvEnter;
      TextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      FrameLayout tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvInviteView;
      TextView tvInviteView = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteView == null) {
        break missingId;
      }

      id = R.id.tvLock;
      FrameLayout tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMute;
      FrameLayout tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvNotJoin;
      TextView tvNotJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvNotJoin == null) {
        break missingId;
      }

      id = R.id.tvWait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.waitBtnGroup;
      Group waitBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (waitBtnGroup == null) {
        break missingId;
      }

      // Here the root is cast to ConstraintLayout only after every lookup has passed. A root of
      // another type with all ids present throws ClassCastException at this point, not the
      // missing-id exception.
      return new ActivityMemberBinding((ConstraintLayout) rootView, etSearch, flEnter, flExit,
          groupHostBtn, ivSearch, llSearch, llSort, rvMember, textLock, binding_titleLayout, tvEnter,
          tvExit, tvInvite, tvInviteView, tvLock, tvMember, tvMute, tvNotJoin, tvWait, vLine,
          waitBtnGroup);
    }
    // The saved id is turned into a package:id/entry name so the message identifies which layout
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
