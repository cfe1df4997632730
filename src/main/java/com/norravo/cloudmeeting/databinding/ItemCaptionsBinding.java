/*
 * Binds the item_captions layout: a ConstraintLayout root holding a plain View gapTop and four
 * TextViews. Inflation and binding form one path, inflate then bind. bind resolves the five ids in
 * declaration order and stops at the first one it cannot find. The resulting binding keeps final
 * references, so it stays tied to the single view tree passed in.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemCaptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only generic View operations on it without a cast.
   */
  @NonNull
  public final View gapTop;

  @NonNull
  public final TextView tvCapName1;

  @NonNull
  public final TextView tvCapName2;

  @NonNull
  public final TextView tvCapUs1;

  @NonNull
  public final TextView tvCapZh1;

  private ItemCaptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View gapTop,
      @NonNull TextView tvCapName1, @NonNull TextView tvCapName2, @NonNull TextView tvCapUs1,
      @NonNull TextView tvCapZh1) {
    this.rootView = rootView;
    this.gapTop = gapTop;
    this.tvCapName1 = tvCapName1;
    this.tvCapName2 = tvCapName2;
    this.tvCapUs1 = tvCapUs1;
    this.tvCapZh1 = tvCapZh1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_captions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five sequential checks share one exit, and id is reassigned before each lookup. The
    // exception therefore names exactly the check that failed, e.g. tvCapUs1 when the first three
    // succeeded and it did not.
    missingId: {
      id = R.id.gapTop;
      View gapTop = ViewBindings.findChildViewById(rootView, id);
      if (gapTop == null) {
        break missingId;
      }

      id = R.id.tvCapName1;
      TextView tvCapName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCapName1 == null) {
        break missingId;
      }

      id = R.id.tvCapName2;
      TextView tvCapName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCapName2 == null) {
        break missingId;
      }

      id = R.id.tvCapUs1;
      TextView tvCapUs1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCapUs1 == null) {
        break missingId;
      }

      id = R.id.tvCapZh1;
      TextView tvCapZh1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCapZh1 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires a ConstraintLayout
      // root.
      return new ItemCaptionsBinding((ConstraintLayout) rootView, gapTop, tvCapName1, tvCapName2,
          tvCapUs1, tvCapZh1);
    }
    // getResourceName converts the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
