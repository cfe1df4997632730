/*
 * Wraps the inflated activity_personal_setting layout in an object that holds typed, final
 * references to its root LinearLayout and twenty named child views, so callers reach them without
 * calling findViewById again. Both inflate overloads inflate the layout and pass its root to bind.
 * bind is also the entry point when a view tree already exists: it looks up every child in turn
 * and only then calls the private constructor. If any of these ids is missing, bind throws instead
 * of returning a partly filled object, so every public field is non-null once an instance exists.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;
import com.norravo.ui_controls.MultiBtnText;
import com.norravo.ui_controls.MultiSwitch;

/**
 * Instances are immutable, and because the constructor is private, bind is the only way to get
 * one, called either directly or through inflate.
 */
public final class ActivityPersonalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiSwitch btnAllowCam;

  @NonNull
  public final MultiSwitch btnAllowMic;

  @NonNull
  public final MultiSwitch btnAllowName;

  @NonNull
  public final MultiSwitch btnAllowShare;

  @NonNull
  public final MultiBtnText btnAutoRecord;

  @NonNull
  public final MultiSwitch btnAutoTrans;

  @NonNull
  public final MultiBtnText btnCamClose;

  @NonNull
  public final MultiBtnText btnCamLocal;

  @NonNull
  public final MultiBtnText btnCamOpen;

  @NonNull
  public final ImgTextView btnCopy;

  @NonNull
  public final MultiBtnText btnMicClose;

  @NonNull
  public final MultiBtnText btnMicLocal;

  @NonNull
  public final MultiBtnText btnMicOpen;

  @NonNull
  public final MultiSwitch btnPwd;

  @NonNull
  public final MultiSwitch btnTipVoice;

  @NonNull
  public final MultiSwitch btnWait;

  @NonNull
  public final MultiSwitch btnWaterMarkPersonal;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvId;

  /**
   * Only stores references; all lookup and validation happen in bind before this runs.
   */
  private ActivityPersonalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MultiSwitch btnAllowCam, @NonNull MultiSwitch btnAllowMic,
      @NonNull MultiSwitch btnAllowName, @NonNull MultiSwitch btnAllowShare,
      @NonNull MultiBtnText btnAutoRecord, @NonNull MultiSwitch btnAutoTrans,
      @NonNull MultiBtnText btnCamClose, @NonNull MultiBtnText btnCamLocal,
      @NonNull MultiBtnText btnCamOpen, @NonNull ImgTextView btnCopy,
      @NonNull MultiBtnText btnMicClose, @NonNull MultiBtnText btnMicLocal,
      @NonNull MultiBtnText btnMicOpen, @NonNull MultiSwitch btnPwd,
      @NonNull MultiSwitch btnTipVoice, @NonNull MultiSwitch btnWait,
      @NonNull MultiSwitch btnWaterMarkPersonal, @NonNull EditText etPwd,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.btnAllowCam = btnAllowCam;
    this.btnAllowMic = btnAllowMic;
    this.btnAllowName = btnAllowName;
    this.btnAllowShare = btnAllowShare;
    this.btnAutoRecord = btnAutoRecord;
    this.btnAutoTrans = btnAutoTrans;
    this.btnCamClose = btnCamClose;
    this.btnCamLocal = btnCamLocal;
    this.btnCamOpen = btnCamOpen;
    this.btnCopy = btnCopy;
    this.btnMicClose = btnMicClose;
    this.btnMicLocal = btnMicLocal;
    this.btnMicOpen = btnMicOpen;
    this.btnPwd = btnPwd;
    this.btnTipVoice = btnTipVoice;
    this.btnWait = btnWait;
    this.btnWaterMarkPersonal = btnWaterMarkPersonal;
    this.etPwd = etPwd;
    this.titleLayout = titleLayout;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view handed to bind, so for an inflated instance this is the layout's top-level
    // LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent and no layout params taken from
    // a container; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, is passed only so that LayoutInflater can build layout params of the
    // parent's type for the root. Attachment is always false here and is done by addView below, so
    // the root is bound the same way in both cases.
    View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the root joins the parent before bind
      // runs, so bind sees the same subtree either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break out of the labeled block it still holds the id
    // of the view that was just found missing.
    int id;
    // Any break skips the return and falls through to the exception below; the block can only end
    // normally through its return statement.
    missingId: {
      id = R.id.btnAllowCam;
      // findChildViewById yields null when no view with this id is found under rootView. Its
      // generic result takes the local variable's type, so a view of another class under this id
      // fails with a ClassCastException instead.
      MultiSwitch btnAllowCam = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowCam == null) {
        break missingId;
      }

      id = R.id.btnAllowMic;
      MultiSwitch btnAllowMic = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowMic == null) {
        break missingId;
      }

      id = R.id.btnAllowName;
      MultiSwitch btnAllowName = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowName == null) {
        break missingId;
      }

      id = R.id.btnAllowShare;
      MultiSwitch btnAllowShare = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowShare == null) {
        break missingId;
      }

      id = R.id.btnAutoRecord;
      MultiBtnText btnAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecord == null) {
        break missingId;
      }

      id = R.id.btnAutoTrans;
      MultiSwitch btnAutoTrans = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoTrans == null) {
        break missingId;
      }

      id = R.id.btnCamClose;
      MultiBtnText btnCamClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCamClose == null) {
        break missingId;
      }

      id = R.id.btnCamLocal;
      MultiBtnText btnCamLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnCamLocal == null) {
        break missingId;
      }

      id = R.id.btnCamOpen;
      MultiBtnText btnCamOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnCamOpen == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      ImgTextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnMicClose;
      MultiBtnText btnMicClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMicClose == null) {
        break missingId;
      }

      id = R.id.btnMicLocal;
      MultiBtnText btnMicLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnMicLocal == null) {
        break missingId;
      }

      id = R.id.btnMicOpen;
      MultiBtnText btnMicOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnMicOpen == null) {
        break missingId;
      }

      id = R.id.btnPwd;
      MultiSwitch btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
        break missingId;
      }

      id = R.id.btnTipVoice;
      MultiSwitch btnTipVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnTipVoice == null) {
        break missingId;
      }

      id = R.id.btnWait;
      MultiSwitch btnWait = ViewBindings.findChildViewById(rootView, id);
      if (btnWait == null) {
        break missingId;
      }

      id = R.id.btnWaterMarkPersonal;
      MultiSwitch btnWaterMarkPersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterMarkPersonal == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The included title is fetched as a plain View and then wrapped in ItemTitleBinding, so its
      // inner children are resolved by that class rather than here.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      // Lookups follow the fields in alphabetical order, so when several ids are absent the
      // message names the first one in that order. For example, if both btnPwd and tvId are
      // missing, id equals R.id.btnPwd at the break.
      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The cast assumes the root of the bound tree is a LinearLayout; a root of another class
      // throws ClassCastException even after all children were found.
      return new ActivityPersonalSettingBinding((LinearLayout) rootView, btnAllowCam, btnAllowMic,
          btnAllowName, btnAllowShare, btnAutoRecord, btnAutoTrans, btnCamClose, btnCamLocal,
          btnCamOpen, btnCopy, btnMicClose, btnMicLocal, btnMicOpen, btnPwd, btnTipVoice, btnWait,
          btnWaterMarkPersonal, etPwd, binding_titleLayout, tvId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view fails here, at bind time, rather than later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
