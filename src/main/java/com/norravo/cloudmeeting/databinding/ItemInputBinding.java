/*
 * Gives typed access to the item_input layout's EditText, ImageView and TextView under a
 * LinearLayout root. Both inflate overloads create the layout and pass its root to bind. bind
 * finds each child by id and builds the instance, and a caller holding an already inflated view
 * can call bind directly.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ItemInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText itemInputEt;

  @NonNull
  public final ImageView itemInputIv;

  @NonNull
  public final TextView itemInputTv;

  private ItemInputBinding(@NonNull LinearLayout rootView, @NonNull EditText itemInputEt,
      @NonNull ImageView itemInputIv, @NonNull TextView itemInputTv) {
    this.rootView = rootView;
    this.itemInputEt = itemInputEt;
    this.itemInputIv = itemInputIv;
    this.itemInputTv = itemInputTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching is done below through addView when requested.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this labeled block with id still set to the id that failed, so
    // the code after the block can name it.
    missingId: {
      id = R.id.item_input_et;
      EditText itemInputEt = ViewBindings.findChildViewById(rootView, id);
      if (itemInputEt == null) {
        break missingId;
      }

      id = R.id.item_input_iv;
      ImageView itemInputIv = ViewBindings.findChildViewById(rootView, id);
      if (itemInputIv == null) {
        break missingId;
      }

      id = R.id.item_input_tv;
      TextView itemInputTv = ViewBindings.findChildViewById(rootView, id);
      if (itemInputTv == null) {
        break missingId;
      }

      return new ItemInputBinding((LinearLayout) rootView, itemInputEt, itemInputIv, itemInputTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so if the EditText is found but the ImageView is not, the
    // message names the item_input_iv id and the TextView is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
