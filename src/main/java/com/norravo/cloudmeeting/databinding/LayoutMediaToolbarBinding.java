/*
 * Wraps the media toolbar layout and exposes its eleven child views as typed final fields. Callers
 * can use either inflate overload, which builds the view tree and passes it to bind, or call bind
 * on a tree they already hold. bind looks up each required child in a fixed order and builds the
 * binding only once all of them are found. The first child that is missing aborts the call with an
 * exception naming its resource. The instance keeps no state beyond these references, which the
 * private constructor sets once.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class LayoutMediaToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMediaLast;

  @NonNull
  public final ImageView btnMediaNext;

  @NonNull
  public final ImageView btnMediaPlay;

  @NonNull
  public final ImageView btnMediaStop;

  @NonNull
  public final ImageView btnMediaValue;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id rather than holding them
   * as children, so changing its visibility affects the views it refers to.
   */
  @NonNull
  public final Group groupBtn;

  @NonNull
  public final SeekBar sbMediaTime;

  @NonNull
  public final SeekBar sbMediaVolume;

  @NonNull
  public final TextView tvHighDef;

  @NonNull
  public final TextView tvMediaTime;

  @NonNull
  public final TextView tvMeidaName;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private LayoutMediaToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMediaLast,
      @NonNull ImageView btnMediaNext, @NonNull ImageView btnMediaPlay,
      @NonNull ImageView btnMediaStop, @NonNull ImageView btnMediaValue, @NonNull Group groupBtn,
      @NonNull SeekBar sbMediaTime, @NonNull SeekBar sbMediaVolume, @NonNull TextView tvHighDef,
      @NonNull TextView tvMediaTime, @NonNull TextView tvMeidaName) {
    this.rootView = rootView;
    this.btnMediaLast = btnMediaLast;
    this.btnMediaNext = btnMediaNext;
    this.btnMediaPlay = btnMediaPlay;
    this.btnMediaStop = btnMediaStop;
    this.btnMediaValue = btnMediaValue;
    this.groupBtn = groupBtn;
    this.sbMediaTime = sbMediaTime;
    this.sbMediaVolume = sbMediaVolume;
    this.tvHighDef = tvHighDef;
    this.tvMediaTime = tvMediaTime;
    this.tvMeidaName = tvMeidaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutMediaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent rather
    // than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.layout_media_toolbar, parent, false);
    // A true attachToParent requires a non-null parent; addView then appends the root as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaToolbarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_media_last;
      // findChildViewById searches below rootView, not rootView itself, and yields null when no
      // descendant has this id.
      ImageView btnMediaLast = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaLast == null) {
        break missingId;
      }

      id = R.id.btn_media_next;
      ImageView btnMediaNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaNext == null) {
        break missingId;
      }

      id = R.id.btn_media_play;
      ImageView btnMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaPlay == null) {
        break missingId;
      }

      id = R.id.btn_media_stop;
      ImageView btnMediaStop = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaStop == null) {
        break missingId;
      }

      id = R.id.btn_media_value;
      ImageView btnMediaValue = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaValue == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      Group groupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.sb_media_time;
      SeekBar sbMediaTime = ViewBindings.findChildViewById(rootView, id);
      if (sbMediaTime == null) {
        break missingId;
      }

      id = R.id.sb_media_volume;
      SeekBar sbMediaVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbMediaVolume == null) {
        break missingId;
      }

      id = R.id.tvHighDef;
      TextView tvHighDef = ViewBindings.findChildViewById(rootView, id);
      if (tvHighDef == null) {
        break missingId;
      }

      id = R.id.tv_media_time;
      TextView tvMediaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTime == null) {
        break missingId;
      }

      id = R.id.tv_meida_name;
      TextView tvMeidaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeidaName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new LayoutMediaToolbarBinding((RelativeLayout) rootView, btnMediaLast, btnMediaNext,
          btnMediaPlay, btnMediaStop, btnMediaValue, groupBtn, sbMediaTime, sbMediaVolume, tvHighDef,
          tvMediaTime, tvMeidaName);
    }
    // For example, if btn_media_play is absent, id still equals R.id.btn_media_play here, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
