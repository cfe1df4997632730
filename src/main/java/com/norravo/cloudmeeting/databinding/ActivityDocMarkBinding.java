/*
 * Binds the document-marking settings layout: a ConstraintLayout root with three MultiSwitch
 * controls, a LinearLayout, two TextViews and an included title layout held as an
 * ItemTitleBinding. inflate builds the tree and hands it to bind. bind checks the seven entries in
 * a fixed order, so a returned binding has every field set, and an incomplete layout throws naming
 * the first gap. The fields are final, so each binding stays tied to the views found when it was
 * created.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivityDocMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiSwitch btnAllowMark;

  @NonNull
  public final MultiSwitch btnShowName;

  @NonNull
  public final MultiSwitch btnTogether;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvViewTip;

  /**
   * Private, so only bind constructs instances, and only after all seven lookups have succeeded.
   */
  private ActivityDocMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiSwitch btnAllowMark, @NonNull MultiSwitch btnShowName,
      @NonNull MultiSwitch btnTogether, @NonNull LinearLayout llSelect,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvSwitch,
      @NonNull TextView tvViewTip) {
    this.rootView = rootView;
    this.btnAllowMark = btnAllowMark;
    this.btnShowName = btnShowName;
    this.btnTogether = btnTogether;
    this.llSelect = llSelect;
    this.titleLayout = titleLayout;
    this.tvSwitch = tvSwitch;
    this.tvViewTip = tvViewTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent layout params, and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root, which bind searches.
    // When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_doc_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocMarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set ahead of each lookup, so at a break it identifies the missing view. For example,
    // with the three switches present but llSelect absent, the message names llSelect and tvSwitch
    // and tvViewTip are never checked.
    missingId: {
      id = R.id.btnAllowMark;
      MultiSwitch btnAllowMark = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowMark == null) {
        break missingId;
      }

      id = R.id.btnShowName;
      MultiSwitch btnShowName = ViewBindings.findChildViewById(rootView, id);
      if (btnShowName == null) {
        break missingId;
      }

      id = R.id.btnTogether;
      MultiSwitch btnTogether = ViewBindings.findChildViewById(rootView, id);
      if (btnTogether == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The null check covers only the include root; ItemTitleBinding.bind then looks up the views
      // inside it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvViewTip;
      TextView tvViewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityDocMarkBinding((ConstraintLayout) rootView, btnAllowMark, btnShowName,
          btnTogether, llSelect, binding_titleLayout, tvSwitch, tvViewTip);
    }
    // Reached only through a break, and converts the failing id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
