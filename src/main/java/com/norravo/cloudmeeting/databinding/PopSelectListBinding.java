/*
 * Wraps the pop_select_list layout, a ScrollView holding seventeen ImgTextView items with IDs v0
 * to v16, in a holder with a final field for each. bind takes the root itself as svRoot, then
 * looks up each item and throws a NullPointerException naming the first absent ID. rootView and
 * svRoot end up as the same ScrollView, so getRoot() and svRoot can be used interchangeably.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class PopSelectListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the same object as rootView: bind fills both from the one root view, so the root is
   * also reachable through a public field.
   */
  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final ImgTextView v0;

  @NonNull
  public final ImgTextView v1;

  /**
   * Fields, constructor parameters and lookups follow the string order of the IDs, so v10 to v16
   * sit between v1 and v2. Code that maps items by position must not assume numeric order.
   */
  @NonNull
  public final ImgTextView v10;

  @NonNull
  public final ImgTextView v11;

  @NonNull
  public final ImgTextView v12;

  @NonNull
  public final ImgTextView v13;

  @NonNull
  public final ImgTextView v14;

  @NonNull
  public final ImgTextView v15;

  @NonNull
  public final ImgTextView v16;

  @NonNull
  public final ImgTextView v2;

  @NonNull
  public final ImgTextView v3;

  @NonNull
  public final ImgTextView v4;

  @NonNull
  public final ImgTextView v5;

  @NonNull
  public final ImgTextView v6;

  @NonNull
  public final ImgTextView v7;

  @NonNull
  public final ImgTextView v8;

  @NonNull
  public final ImgTextView v9;

  /**
   * The constructor takes rootView and svRoot separately, even though bind always passes the same
   * object for both.
   */
  private PopSelectListBinding(@NonNull ScrollView rootView, @NonNull ScrollView svRoot,
      @NonNull ImgTextView v0, @NonNull ImgTextView v1, @NonNull ImgTextView v10,
      @NonNull ImgTextView v11, @NonNull ImgTextView v12, @NonNull ImgTextView v13,
      @NonNull ImgTextView v14, @NonNull ImgTextView v15, @NonNull ImgTextView v16,
      @NonNull ImgTextView v2, @NonNull ImgTextView v3, @NonNull ImgTextView v4,
      @NonNull ImgTextView v5, @NonNull ImgTextView v6, @NonNull ImgTextView v7,
      @NonNull ImgTextView v8, @NonNull ImgTextView v9) {
    this.rootView = rootView;
    this.svRoot = svRoot;
    this.v0 = v0;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v15 = v15;
    this.v16 = v16;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is obtained by a cast rather than a lookup, because findChildViewById searches
      // only below the given view. If the root is not a ScrollView, this cast throws a
      // ClassCastException before any lookup runs.
      ScrollView svRoot = (ScrollView) rootView;
      ImgTextView v0 = ViewBindings.findChildViewById(rootView, R.id.v0);
      if (v0 == null) {
        id = R.id.v0;
        break missingId;
      }
      ImgTextView v1 = ViewBindings.findChildViewById(rootView, R.id.v1);
      if (v1 == null) {
        id = R.id.v1;
        break missingId;
      }
      // With v2 and v10 both absent, v10 is checked first and becomes the reported ID, because the
      // break leaves the block at the first miss.
      ImgTextView v10 = ViewBindings.findChildViewById(rootView, R.id.v10);
      if (v10 == null) {
        id = R.id.v10;
        break missingId;
      }
      ImgTextView v11 = ViewBindings.findChildViewById(rootView, R.id.v11);
      if (v11 == null) {
        id = R.id.v11;
        break missingId;
      }
      ImgTextView v12 = ViewBindings.findChildViewById(rootView, R.id.v12);
      if (v12 == null) {
        id = R.id.v12;
        break missingId;
      }
      ImgTextView v13 = ViewBindings.findChildViewById(rootView, R.id.v13);
      if (v13 == null) {
        id = R.id.v13;
        break missingId;
      }
      ImgTextView v14 = ViewBindings.findChildViewById(rootView, R.id.v14);
      if (v14 == null) {
        id = R.id.v14;
        break missingId;
      }
      ImgTextView v15 = ViewBindings.findChildViewById(rootView, R.id.v15);
      if (v15 == null) {
        id = R.id.v15;
        break missingId;
      }
      ImgTextView v16 = ViewBindings.findChildViewById(rootView, R.id.v16);
      if (v16 == null) {
        id = R.id.v16;
        break missingId;
      }
      ImgTextView v2 = ViewBindings.findChildViewById(rootView, R.id.v2);
      if (v2 == null) {
        id = R.id.v2;
        break missingId;
      }
      ImgTextView v3 = ViewBindings.findChildViewById(rootView, R.id.v3);
      if (v3 == null) {
        id = R.id.v3;
        break missingId;
      }
      ImgTextView v4 = ViewBindings.findChildViewById(rootView, R.id.v4);
      if (v4 == null) {
        id = R.id.v4;
        break missingId;
      }
      ImgTextView v5 = ViewBindings.findChildViewById(rootView, R.id.v5);
      if (v5 == null) {
        id = R.id.v5;
        break missingId;
      }
      ImgTextView v6 = ViewBindings.findChildViewById(rootView, R.id.v6);
      if (v6 == null) {
        id = R.id.v6;
        break missingId;
      }
      ImgTextView v7 = ViewBindings.findChildViewById(rootView, R.id.v7);
      if (v7 == null) {
        id = R.id.v7;
        break missingId;
      }
      ImgTextView v8 = ViewBindings.findChildViewById(rootView, R.id.v8);
      if (v8 == null) {
        id = R.id.v8;
        break missingId;
      }
      ImgTextView v9 = ViewBindings.findChildViewById(rootView, R.id.v9);
      if (v9 == null) {
        id = R.id.v9;
        break missingId;
      }
      // The root is cast a second time here, which yields the same reference already held in
      // svRoot.
      return new PopSelectListBinding((ScrollView) rootView, svRoot, v0, v1, v10, v11, v12, v13, v14,
          v15, v16, v2, v3, v4, v5, v6, v7, v8, v9);
    }
    // id names the failed lookup, and getResourceName expands it to the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
