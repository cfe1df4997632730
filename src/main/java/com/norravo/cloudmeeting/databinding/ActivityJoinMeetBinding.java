/*
 * Gives typed access to the activity_join_meet layout: three MultiSwitch controls, a BlueBtn, two
 * EditText fields and the other views, plus a nested binding under titleLayout. inflate creates
 * the view tree and passes it to bind. bind looks up every required child by ID in field order,
 * wraps the titleLayout view in an ItemTitleBinding and only then calls the private constructor. A
 * missing view stops bind at once with a NullPointerException that names it.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.ImgTextView;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivityJoinMeetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiSwitch btnCamera;

  @NonNull
  public final BlueBtn btnJoin;

  @NonNull
  public final MultiSwitch btnMic;

  @NonNull
  public final MultiSwitch btnSpeaker;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImgTextView ivArrow;

  /**
   * A required LinearLayout child; like every other view here, bind throws if it is absent.
   */
  @NonNull
  public final LinearLayout meetfun;

  @NonNull
  public final ItemTitleBinding titleLayout;

  /**
   * view1 and view2 are typed only as View, so bind accepts any view class under these IDs.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so only bind creates instances; the final fields are set once here.
   */
  private ActivityJoinMeetBinding(@NonNull LinearLayout rootView, @NonNull MultiSwitch btnCamera,
      @NonNull BlueBtn btnJoin, @NonNull MultiSwitch btnMic, @NonNull MultiSwitch btnSpeaker,
      @NonNull EditText etName, @NonNull EditText etNumber, @NonNull ImgTextView ivArrow,
      @NonNull LinearLayout meetfun, @NonNull ItemTitleBinding titleLayout, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnJoin = btnJoin;
    this.btnMic = btnMic;
    this.btnSpeaker = btnSpeaker;
    this.etName = etName;
    this.etNumber = etNumber;
    this.ivArrow = ivArrow;
    this.meetfun = meetfun;
    this.titleLayout = titleLayout;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater builds no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done afterwards so bind
    // gets the root and not the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_join_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinMeetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each step sets id before its lookup; a break skips every later lookup and leaves id on the
    // missing view.
    missingId: {
      id = R.id.btnCamera;
      MultiSwitch btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      BlueBtn btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnMic;
      MultiSwitch btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      MultiSwitch btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImgTextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.meetfun;
      LinearLayout meetfun = ViewBindings.findChildViewById(rootView, id);
      if (meetfun == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Only reached once the titleLayout view is non-null; view1 and view2 are still checked
      // after it.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to LinearLayout here, so another
      // root type throws ClassCastException.
      return new ActivityJoinMeetBinding((LinearLayout) rootView, btnCamera, btnJoin, btnMic,
          btnSpeaker, etName, etNumber, ivArrow, meetfun, binding_titleLayout, view1, view2);
    }
    // Turns the numeric ID into its resource name, e.g. a missing etNumber is reported by name
    // rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
