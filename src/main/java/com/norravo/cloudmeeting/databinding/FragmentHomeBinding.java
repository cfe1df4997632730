/*
 * Turns the fragment_home layout into an object with typed, non-null references to its seven named
 * child views and its root LinearLayout. Both inflate methods lead to bind, which looks each child
 * up by id in a fixed order. It throws on the first child it cannot find, and a successful bind
 * hands all references to the private constructor.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImgTextView btnAppointment;

  @NonNull
  public final ImgTextView btnJoin;

  @NonNull
  public final ImgTextView btnNew;

  @NonNull
  public final ImgTextView btnProjectionScreen;

  @NonNull
  public final ImgTextView empty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImgTextView btnAppointment,
      @NonNull ImgTextView btnJoin, @NonNull ImgTextView btnNew,
      @NonNull ImgTextView btnProjectionScreen, @NonNull ImgTextView empty,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnAppointment = btnAppointment;
    this.btnJoin = btnJoin;
    this.btnNew = btnNew;
    this.btnProjectionScreen = btnProjectionScreen;
    this.empty = empty;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment. When attachToParent is true, the root is
    // added by addView afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a lookup returns null the break leaves id
      // holding exactly that value. For example, a layout without rvList fails with R.id.rvList
      // after the six earlier views were found.
      id = R.id.btnAppointment;
      ImgTextView btnAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointment == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      ImgTextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnNew;
      ImgTextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnProjectionScreen;
      ImgTextView btnProjectionScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectionScreen == null) {
        break missingId;
      }

      id = R.id.empty;
      ImgTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      // rvList and refreshLayout are both searched from the root, not from inside each other, so
      // either may sit anywhere below the root.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a layout whose top element is another class
      // throws ClassCastException after all child lookups have passed.
      return new FragmentHomeBinding((LinearLayout) rootView, btnAppointment, btnJoin, btnNew,
          btnProjectionScreen, empty, refreshLayout, rvList);
    }
    // Reached only by a break. The numeric id is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
