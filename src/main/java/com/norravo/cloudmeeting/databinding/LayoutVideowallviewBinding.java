/*
 * Wraps the layout_videowallview layout in a holder with a typed reference to its one required
 * child. Both inflate overloads build the view tree and hand it to bind. bind looks up view_videos
 * as a PagerRecyclerView and throws a NullPointerException naming that ID if it is absent. The
 * root must be a ConstraintLayout, because bind casts it.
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
import com.norravo.meeting.PagerRecyclerView;

public final class LayoutVideowallviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagerRecyclerView viewVideos;

  private LayoutVideowallviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerRecyclerView viewVideos) {
    this.rootView = rootView;
    this.viewVideos = viewVideos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideowallviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideowallviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and the false flag keeps the inflater
    // from attaching. Attaching happens by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_videowallview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideowallviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      PagerRecyclerView viewVideos = ViewBindings.findChildViewById(rootView, R.id.view_videos);
      if (viewVideos == null) {
        id = R.id.view_videos;
        break missingId;
      }

      return new LayoutVideowallviewBinding((ConstraintLayout) rootView, viewVideos);
    }
    // This is reached only through the break, with id holding the absent resource; getResourceName
    // turns that into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
