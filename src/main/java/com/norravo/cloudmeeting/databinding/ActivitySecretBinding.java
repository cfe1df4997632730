/*
 * Holds typed references to the views of the activity_secret layout: a ConstraintLayout root, an
 * included title section wrapped in ItemTitleBinding, a plain View and a WebView. Callers get an
 * instance from inflate, which inflates the layout and passes its root to bind, or they call bind
 * directly on a tree that is already inflated. bind looks up each required child by ID and builds
 * the binding only when all of them are present. Otherwise it throws, naming the first missing ID.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivitySecretBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final View vLine;

  @NonNull
  public final WebView wbSecret;

  private ActivitySecretBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTitleBinding titleLayout, @NonNull View vLine, @NonNull WebView wbSecret) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.vLine = vLine;
    this.wbSecret = wbSecret;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params. Adding the view
    // to the parent is done separately below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecretBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // searched for, so the code after the block can report it; reaching the return means every
    // view was found.
    missingId: {
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.wbSecret;
      WebView wbSecret = ViewBindings.findChildViewById(rootView, id);
      if (wbSecret == null) {
        break missingId;
      }

      return new ActivitySecretBinding((ConstraintLayout) rootView, binding_titleLayout, vLine,
          wbSecret);
    }
    // Reached only through a break, with id set to the first unresolved ID in the order
    // titleLayout, vLine, wbSecret. getResourceName turns that number into the full resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
