/*
 * Wraps the two-tile video layout and binds its two VideoView children under a ConstraintLayout
 * root. inflate builds the tree unattached and hands it to bind, which finds view_1 and then
 * view_2. bind then returns the binding. A missing tile makes bind throw with that tile's resource
 * name.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kvideoui.VideoView;

public final class LayoutVideolist02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView view1;

  @NonNull
  public final VideoView view2;

  private LayoutVideolist02Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
      @NonNull VideoView view2) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideolist02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideolist02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_videolist_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideolist02Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_1;
      // The view_1 and view_2 ids are also used by other layouts; the search covers only this
      // tree, so it finds this layout's tiles.
      VideoView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      VideoView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutVideolist02Binding((ConstraintLayout) rootView, view1, view2);
    }
    // When view_2 is missing, view_1 has already been found, but the call still throws and names
    // view_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
