/*
 * Gives typed access to the item_left_live_dialog layout: three LinearLayout children, llAll,
 * llPlayback and llRecently, plus a TextView tv1, all under a LinearLayout root. Inflating and
 * binding are separate steps. inflate builds the view tree and always finishes through bind, which
 * resolves the four children by id before the constructor stores them.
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

public final class ItemLeftLiveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llPlayback;

  @NonNull
  public final LinearLayout llRecently;

  @NonNull
  public final TextView tv1;

  private ItemLeftLiveDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llPlayback, @NonNull LinearLayout llRecently, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.llPlayback = llPlayback;
    this.llRecently = llRecently;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view that bind received, which is the view to attach to a container when
    // inflate was told not to attach.
    return rootView;
  }

  @NonNull
  public static ItemLeftLiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftLiveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_left_live_dialog, parent, false);
    // Attaching happens here instead of in the inflater, so the view is added after inflation
    // finishes and before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftLiveDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_playback;
      LinearLayout llPlayback = ViewBindings.findChildViewById(rootView, id);
      if (llPlayback == null) {
        break missingId;
      }

      id = R.id.ll_recently;
      LinearLayout llRecently = ViewBindings.findChildViewById(rootView, id);
      if (llRecently == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      return new ItemLeftLiveDialogBinding((LinearLayout) rootView, llAll, llPlayback, llRecently,
          tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The four lookups stop at the first absent view, so if ll_playback is missing the message
    // names it and ll_recently and tv_1 are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
