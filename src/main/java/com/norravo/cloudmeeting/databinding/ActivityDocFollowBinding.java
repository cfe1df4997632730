/*
 * Binds the document-follow settings layout: a LinearLayout root with two MultiSwitch controls and
 * an included title layout held as an ItemTitleBinding. inflate creates the tree and passes it to
 * bind. bind looks the three entries up in order, and either returns a fully set binding or throws
 * for the first one that is missing.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivityDocFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiSwitch btnFollowSharer;

  @NonNull
  public final MultiSwitch btnForceFollow;

  @NonNull
  public final ItemTitleBinding titleLayout;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityDocFollowBinding(@NonNull LinearLayout rootView,
      @NonNull MultiSwitch btnFollowSharer, @NonNull MultiSwitch btnForceFollow,
      @NonNull ItemTitleBinding titleLayout) {
    this.rootView = rootView;
    this.btnFollowSharer = btnFollowSharer;
    this.btnForceFollow = btnForceFollow;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root can receive its layout params; attaching is done below,
    // so bind gets the layout root itself. A null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_doc_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocFollowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so a break leaves it on the missing view. For example, if
    // btnFollowSharer is found but btnForceFollow is absent, the message names btnForceFollow.
    missingId: {
      id = R.id.btnFollowSharer;
      MultiSwitch btnFollowSharer = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowSharer == null) {
        break missingId;
      }

      id = R.id.btnForceFollow;
      MultiSwitch btnForceFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnForceFollow == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Only the include root is checked here; ItemTitleBinding.bind resolves the views inside it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots elsewhere; any
      // other type throws ClassCastException.
      return new ActivityDocFollowBinding((LinearLayout) rootView, btnFollowSharer, btnForceFollow,
          binding_titleLayout);
    }
    // Reached only by a break, and turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
