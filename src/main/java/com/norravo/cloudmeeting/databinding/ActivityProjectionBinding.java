/*
 * Binds the activity_projection layout. Both inflate overloads inflate it and hand the root to
 * bind, which finds six named children, wraps the included title in ItemTitleBinding and builds an
 * instance holding final references to them. If any of those ids is absent, bind throws a
 * NullPointerException naming the first missing id in lookup order, so a returned instance never
 * has a null field.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;

public final class ActivityProjectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvGuideTip1;

  /**
   * Typed as BlueBtn from ui_controls, so the view stored under tvStart must be of that class for
   * bind's assignment to succeed.
   */
  @NonNull
  public final BlueBtn tvStart;

  @NonNull
  public final TextView tvTip;

  private ActivityProjectionBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvGuide,
      @NonNull TextView tvGuideTip1, @NonNull BlueBtn tvStart, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.titleLayout = titleLayout;
    this.tvGuide = tvGuide;
    this.tvGuideTip1 = tvGuideTip1;
    this.tvStart = tvStart;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_projection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the missing view's id. For example, if etInput and titleLayout
    // exist but tvGuide does not, id is R.id.tvGuide when control reaches the throw.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before tvGuide and the later ids are checked, so the nested binding is built even if
      // a later lookup then fails.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tvGuideTip1;
      TextView tvGuideTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTip1 == null) {
        break missingId;
      }

      id = R.id.tvStart;
      BlueBtn tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the bound root is one; a root of a different class throws
      // ClassCastException.
      return new ActivityProjectionBinding((LinearLayout) rootView, etInput, binding_titleLayout,
          tvGuide, tvGuideTip1, tvStart, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
