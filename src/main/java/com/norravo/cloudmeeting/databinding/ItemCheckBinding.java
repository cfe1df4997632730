/*
 * Binds the item_check layout, a LinearLayout root with a CheckBox, an ImageView and two
 * TextViews. Unlike the four children, layoutItemCheck is the root itself rather than a found
 * view. The binding therefore exposes the same LinearLayout through both getRoot and that field.
 * Either inflate overload ends in bind, which validates the four child ids in order and throws on
 * the first one absent.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCbRight;

  @NonNull
  public final ImageView itemIvLeft;

  @NonNull
  public final TextView itemTvLeft;

  @NonNull
  public final TextView itemTvRight;

  /**
   * Same object as rootView; changes through this field, such as visibility or padding, apply to
   * the whole item.
   */
  @NonNull
  public final LinearLayout layoutItemCheck;

  private ItemCheckBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemCbRight,
      @NonNull ImageView itemIvLeft, @NonNull TextView itemTvLeft, @NonNull TextView itemTvRight,
      @NonNull LinearLayout layoutItemCheck) {
    this.rootView = rootView;
    this.itemCbRight = itemCbRight;
    this.itemIvLeft = itemIvLeft;
    this.itemTvLeft = itemTvLeft;
    this.itemTvRight = itemTvRight;
    this.layoutItemCheck = layoutItemCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root; adding it to a container is left to the caller.
   */
  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run item_cb_right, item_iv_left, item_tv_left, item_tv_right; the exception reports
    // whichever of these is first missing in that order.
    missingId: {
      id = R.id.item_cb_right;
      CheckBox itemCbRight = ViewBindings.findChildViewById(rootView, id);
      if (itemCbRight == null) {
        break missingId;
      }

      id = R.id.item_iv_left;
      ImageView itemIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemIvLeft == null) {
        break missingId;
      }

      id = R.id.item_tv_left;
      TextView itemTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemTvLeft == null) {
        break missingId;
      }

      id = R.id.item_tv_right;
      TextView itemTvRight = ViewBindings.findChildViewById(rootView, id);
      if (itemTvRight == null) {
        break missingId;
      }

      // No lookup is needed since the root is this view; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout layoutItemCheck = (LinearLayout) rootView;

      return new ItemCheckBinding((LinearLayout) rootView, itemCbRight, itemIvLeft, itemTvLeft,
          itemTvRight, layoutItemCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
