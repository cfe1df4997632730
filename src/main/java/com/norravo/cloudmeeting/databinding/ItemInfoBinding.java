/*
 * Binds the item_info layout: a LinearLayout root with two ImageViews and two TextViews, named as
 * left and right pairs by id. The inflate overloads create the view tree and delegate to bind.
 * bind resolves all four ids in a fixed order and only then constructs the binding, so a returned
 * instance never holds a null reference.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id item_iv_left with the check item layout, but lookups here search only under this
   * binding's own root.
   */
  @NonNull
  public final ImageView itemIvLeft;

  @NonNull
  public final ImageView itemIvRight;

  @NonNull
  public final TextView itemTvLeft;

  @NonNull
  public final TextView itemTvRight;

  private ItemInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIvLeft,
      @NonNull ImageView itemIvRight, @NonNull TextView itemTvLeft, @NonNull TextView itemTvRight) {
    this.rootView = rootView;
    this.itemIvLeft = itemIvLeft;
    this.itemIvRight = itemIvRight;
    this.itemTvLeft = itemTvLeft;
    this.itemTvRight = itemTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false.
   */
  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is item_iv_left, item_iv_right, item_tv_left, item_tv_right; e.g. if both
    // TextViews are absent the message names item_tv_left.
    missingId: {
      id = R.id.item_iv_left;
      ImageView itemIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemIvLeft == null) {
        break missingId;
      }

      id = R.id.item_iv_right;
      ImageView itemIvRight = ViewBindings.findChildViewById(rootView, id);
      if (itemIvRight == null) {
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

      return new ItemInfoBinding((LinearLayout) rootView, itemIvLeft, itemIvRight, itemTvLeft,
          itemTvRight);
    }
    // Converts the failing int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
