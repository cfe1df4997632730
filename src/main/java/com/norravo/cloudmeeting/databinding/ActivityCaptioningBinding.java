/*
 * Binds the captioning settings layout, whose ConstraintLayout root holds three MultiBtnText
 * controls, two MultiSwitch controls, a Group, a TextView and an included title layout. inflate
 * creates the tree and passes it to bind. bind resolves the eight entries in a fixed order and
 * throws on the first one it cannot find, so every field of a returned binding is set. The
 * included title is exposed as a nested ItemTitleBinding, not a raw View, so its inner views are
 * reached through layoutTitle.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiBtnText;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivityCaptioningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiBtnText btnHostAllow;

  @NonNull
  public final MultiBtnText btnMemberAllow;

  @NonNull
  public final MultiSwitch btnShowAll;

  @NonNull
  public final MultiSwitch btnTransShowAll;

  @NonNull
  public final MultiBtnText btnVoiceLang;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references,
   * so one change to groupTrans affects all of those views together.
   */
  @NonNull
  public final Group groupTrans;

  /**
   * Nested binding built by ItemTitleBinding.bind from the view found under R.id.layoutTitle.
   */
  @NonNull
  public final ItemTitleBinding layoutTitle;

  @NonNull
  public final TextView transPerm;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivityCaptioningBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiBtnText btnHostAllow, @NonNull MultiBtnText btnMemberAllow,
      @NonNull MultiSwitch btnShowAll, @NonNull MultiSwitch btnTransShowAll,
      @NonNull MultiBtnText btnVoiceLang, @NonNull Group groupTrans,
      @NonNull ItemTitleBinding layoutTitle, @NonNull TextView transPerm) {
    this.rootView = rootView;
    this.btnHostAllow = btnHostAllow;
    this.btnMemberAllow = btnMemberAllow;
    this.btnShowAll = btnShowAll;
    this.btnTransShowAll = btnTransShowAll;
    this.btnVoiceLang = btnVoiceLang;
    this.groupTrans = groupTrans;
    this.layoutTitle = layoutTitle;
    this.transPerm = transPerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptioningBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs as its lookup root. If attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_captioning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptioningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. For example, if
    // btnHostAllow and btnMemberAllow are found but btnShowAll is absent, the message names
    // btnShowAll and later entries are never checked.
    missingId: {
      id = R.id.btnHostAllow;
      MultiBtnText btnHostAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnHostAllow == null) {
        break missingId;
      }

      id = R.id.btnMemberAllow;
      MultiBtnText btnMemberAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberAllow == null) {
        break missingId;
      }

      id = R.id.btnShowAll;
      MultiSwitch btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.btnTransShowAll;
      MultiSwitch btnTransShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnTransShowAll == null) {
        break missingId;
      }

      id = R.id.btnVoiceLang;
      MultiBtnText btnVoiceLang = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceLang == null) {
        break missingId;
      }

      id = R.id.groupTrans;
      Group groupTrans = ViewBindings.findChildViewById(rootView, id);
      if (groupTrans == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // Only the included root is checked here. The views inside it are looked up by
      // ItemTitleBinding.bind on the next line.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      ItemTitleBinding binding_layoutTitle = ItemTitleBinding.bind(layoutTitle);

      id = R.id.transPerm;
      TextView transPerm = ViewBindings.findChildViewById(rootView, id);
      if (transPerm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityCaptioningBinding((ConstraintLayout) rootView, btnHostAllow,
          btnMemberAllow, btnShowAll, btnTransShowAll, btnVoiceLang, groupTrans,
          binding_layoutTitle, transPerm);
    }
    // Reached only by a break. Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
