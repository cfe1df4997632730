/*
 * Binds the feedback layout: a LinearLayout root holding an EditText, a BlueBtn and an included
 * title layout wrapped as an ItemTitleBinding. inflate builds the tree and hands it to bind. bind
 * finds the three entries in order, and either returns a fully set binding or throws naming the
 * first absent one.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFb;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final BlueBtn tvCommit;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etFb,
      @NonNull ItemTitleBinding titleLayout, @NonNull BlueBtn tvCommit) {
    this.rootView = rootView;
    this.etFb = etFb;
    this.titleLayout = titleLayout;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind receives the layout root and
    // not the parent. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if etFb
    // is present but titleLayout is absent, the message names titleLayout.
    missingId: {
      id = R.id.etFb;
      EditText etFb = ViewBindings.findChildViewById(rootView, id);
      if (etFb == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Only the include root is checked here; its inner views are resolved by
      // ItemTitleBinding.bind.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvCommit;
      BlueBtn tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etFb, binding_titleLayout,
          tvCommit);
    }
    // Reached only through a break, and turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
