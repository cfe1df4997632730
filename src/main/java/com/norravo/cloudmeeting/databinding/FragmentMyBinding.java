/*
 * Binds the fragment_my layout by collecting the root LinearLayout and six child views, three of
 * them MultiBtnText, into one object with final fields. inflate creates the tree and forwards it
 * to bind. bind finds each child by id and fails fast if one is absent.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.MultiBtnText;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiBtnText btnAbout;

  @NonNull
  public final MultiBtnText btnPersonal;

  @NonNull
  public final MultiBtnText btnSetting;

  @NonNull
  public final LinearLayout llMy;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvName;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull MultiBtnText btnAbout,
      @NonNull MultiBtnText btnPersonal, @NonNull MultiBtnText btnSetting,
      @NonNull LinearLayout llMy, @NonNull TextView tvFirst, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnPersonal = btnPersonal;
    this.btnSetting = btnSetting;
    this.llMy = llMy;
    this.tvFirst = tvFirst;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attachment, if requested, is a separate addView on a
    // non-null parent before bind runs.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the view that was missing. Lookup order
    // runs from btnAbout first to tvName last, so only the earliest absent view is reported.
    missingId: {
      id = R.id.btnAbout;
      MultiBtnText btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnPersonal;
      MultiBtnText btnPersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonal == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      MultiBtnText btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.llMy;
      // llMy is a LinearLayout found below the root, and it is a different object from the root
      // LinearLayout returned by getRoot.
      LinearLayout llMy = ViewBindings.findChildViewById(rootView, id);
      if (llMy == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The unchecked cast of rootView happens only once all six lookups have succeeded.
      return new FragmentMyBinding((LinearLayout) rootView, btnAbout, btnPersonal, btnSetting, llMy,
          tvFirst, tvName);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
