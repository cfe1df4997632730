/*
 * Collects the views of the activity_setting layout into one object under a LinearLayout root: 23
 * MultiSwitch controls, 2 MultiBtnText controls, five LinearLayout sections, a TextView and an
 * included title wrapped in ItemTitleBinding. Callers obtain it from inflate, which creates the
 * tree and passes the root to bind, or from bind alone. bind walks the 32 IDs in a fixed order and
 * stores each found view in a local. Only when every lookup succeeds does it pass all the locals
 * to the private constructor; the first absent ID ends the walk with an exception naming that ID.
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
import com.norravo.ui_controls.MultiBtnText;
import com.norravo.ui_controls.MultiSwitch;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The 23 MultiSwitch fields and the two MultiBtnText fields, btnCaptioning and btnFeedback, are
   * filled in bind from views whose layout types must match these field types, because the generic
   * lookup casts at assignment.
   */
  @NonNull
  public final MultiSwitch btnCam2;

  @NonNull
  public final MultiBtnText btnCaptioning;

  @NonNull
  public final MultiSwitch btnChangeName;

  @NonNull
  public final MultiSwitch btnConfluenceRecord;

  @NonNull
  public final MultiBtnText btnFeedback;

  @NonNull
  public final MultiSwitch btnFloatWindow;

  @NonNull
  public final MultiSwitch btnGroupChat;

  @NonNull
  public final MultiSwitch btnHideMember;

  @NonNull
  public final MultiSwitch btnLaunchShare;

  @NonNull
  public final MultiSwitch btnLock;

  @NonNull
  public final MultiSwitch btnMark;

  @NonNull
  public final MultiSwitch btnMeetTime;

  @NonNull
  public final MultiSwitch btnMemberCam;

  @NonNull
  public final MultiSwitch btnMemberMic;

  @NonNull
  public final MultiSwitch btnMic2;

  @NonNull
  public final MultiSwitch btnMultiStreamRecord;

  @NonNull
  public final MultiSwitch btnPrivateChat;

  @NonNull
  public final MultiSwitch btnRecord;

  @NonNull
  public final MultiSwitch btnSaveOthers;

  @NonNull
  public final MultiSwitch btnSeeEachOther;

  @NonNull
  public final MultiSwitch btnShowFloatMic;

  @NonNull
  public final MultiSwitch btnSpeaker;

  @NonNull
  public final MultiSwitch btnSummary;

  @NonNull
  public final MultiSwitch btnTipVoice;

  @NonNull
  public final MultiSwitch btnWaterMark;

  /**
   * The five LinearLayout fields, llGeneral through llPersonal, are required like every other
   * view, so a layout lacking any one of these section IDs cannot be bound.
   */
  @NonNull
  public final LinearLayout llGeneral;

  @NonNull
  public final LinearLayout llIM;

  @NonNull
  public final LinearLayout llMeeting;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llPersonal;

  /**
   * A nested binding rather than a View: bind wraps the found title view with
   * ItemTitleBinding.bind before storing it here.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  /**
   * Looked up last in bind, so its absence is reported only when all 31 earlier IDs were found.
   */
  @NonNull
  public final TextView tvGenSetting;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null, which
   * is what backs the NonNull annotations on every field.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull MultiSwitch btnCam2,
      @NonNull MultiBtnText btnCaptioning, @NonNull MultiSwitch btnChangeName,
      @NonNull MultiSwitch btnConfluenceRecord, @NonNull MultiBtnText btnFeedback,
      @NonNull MultiSwitch btnFloatWindow, @NonNull MultiSwitch btnGroupChat,
      @NonNull MultiSwitch btnHideMember, @NonNull MultiSwitch btnLaunchShare,
      @NonNull MultiSwitch btnLock, @NonNull MultiSwitch btnMark, @NonNull MultiSwitch btnMeetTime,
      @NonNull MultiSwitch btnMemberCam, @NonNull MultiSwitch btnMemberMic,
      @NonNull MultiSwitch btnMic2, @NonNull MultiSwitch btnMultiStreamRecord,
      @NonNull MultiSwitch btnPrivateChat, @NonNull MultiSwitch btnRecord,
      @NonNull MultiSwitch btnSaveOthers, @NonNull MultiSwitch btnSeeEachOther,
      @NonNull MultiSwitch btnShowFloatMic, @NonNull MultiSwitch btnSpeaker,
      @NonNull MultiSwitch btnSummary, @NonNull MultiSwitch btnTipVoice,
      @NonNull MultiSwitch btnWaterMark, @NonNull LinearLayout llGeneral,
      @NonNull LinearLayout llIM, @NonNull LinearLayout llMeeting, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llPersonal, @NonNull ItemTitleBinding titleLayout,
      @NonNull TextView tvGenSetting) {
    this.rootView = rootView;
    this.btnCam2 = btnCam2;
    this.btnCaptioning = btnCaptioning;
    this.btnChangeName = btnChangeName;
    this.btnConfluenceRecord = btnConfluenceRecord;
    this.btnFeedback = btnFeedback;
    this.btnFloatWindow = btnFloatWindow;
    this.btnGroupChat = btnGroupChat;
    this.btnHideMember = btnHideMember;
    this.btnLaunchShare = btnLaunchShare;
    this.btnLock = btnLock;
    this.btnMark = btnMark;
    this.btnMeetTime = btnMeetTime;
    this.btnMemberCam = btnMemberCam;
    this.btnMemberMic = btnMemberMic;
    this.btnMic2 = btnMic2;
    this.btnMultiStreamRecord = btnMultiStreamRecord;
    this.btnPrivateChat = btnPrivateChat;
    this.btnRecord = btnRecord;
    this.btnSaveOthers = btnSaveOthers;
    this.btnSeeEachOther = btnSeeEachOther;
    this.btnShowFloatMic = btnShowFloatMic;
    this.btnSpeaker = btnSpeaker;
    this.btnSummary = btnSummary;
    this.btnTipVoice = btnTipVoice;
    this.btnWaterMark = btnWaterMark;
    this.llGeneral = llGeneral;
    this.llIM = llIM;
    this.llMeeting = llMeeting;
    this.llMember = llMember;
    this.llPersonal = llPersonal;
    this.titleLayout = titleLayout;
    this.tvGenSetting = tvGenSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree with attachToRoot false so the parent only provides layout params, then
   * attaches it by hand when asked; a true attachToParent therefore needs a non-null parent. The
   * binding comes from bind either way, so a layout missing an ID fails here at inflation time.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_setting tree, and that root must be a LinearLayout for the
   * final cast to succeed.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: set id, search, and break on null. As a result,
    // whenever control leaves the block early, id names the view that was missing.
    missingId: {
      id = R.id.btnCam2;
      MultiSwitch btnCam2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCam2 == null) {
        break missingId;
      }

      // btnCaptioning is a MultiBtnText, not a MultiSwitch. The generic lookup casts to the type
      // of the local, so a mismatch with the layout raises ClassCastException here instead of the
      // missing-ID exception.
      id = R.id.btnCaptioning;
      MultiBtnText btnCaptioning = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptioning == null) {
        break missingId;
      }

      id = R.id.btnChangeName;
      MultiSwitch btnChangeName = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeName == null) {
        break missingId;
      }

      id = R.id.btnConfluenceRecord;
      MultiSwitch btnConfluenceRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnConfluenceRecord == null) {
        break missingId;
      }

      // This is the second of the two MultiBtnText lookups, and the same type rule as for
      // btnCaptioning applies.
      id = R.id.btnFeedback;
      MultiBtnText btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnFloatWindow;
      MultiSwitch btnFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (btnFloatWindow == null) {
        break missingId;
      }

      id = R.id.btnGroupChat;
      MultiSwitch btnGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupChat == null) {
        break missingId;
      }

      id = R.id.btnHideMember;
      MultiSwitch btnHideMember = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMember == null) {
        break missingId;
      }

      id = R.id.btnLaunchShare;
      MultiSwitch btnLaunchShare = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchShare == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the ID names. When several IDs are missing, for
      // example both btnLock and btnRecord, only btnLock is reported, because the walk stops at
      // the first break.
      id = R.id.btnLock;
      MultiSwitch btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnMark;
      MultiSwitch btnMark = ViewBindings.findChildViewById(rootView, id);
      if (btnMark == null) {
        break missingId;
      }

      id = R.id.btnMeetTime;
      MultiSwitch btnMeetTime = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetTime == null) {
        break missingId;
      }

      id = R.id.btnMemberCam;
      MultiSwitch btnMemberCam = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberCam == null) {
        break missingId;
      }

      id = R.id.btnMemberMic;
      MultiSwitch btnMemberMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberMic == null) {
        break missingId;
      }

      id = R.id.btnMic2;
      MultiSwitch btnMic2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMic2 == null) {
        break missingId;
      }

      id = R.id.btnMultiStreamRecord;
      MultiSwitch btnMultiStreamRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiStreamRecord == null) {
        break missingId;
      }

      id = R.id.btnPrivateChat;
      MultiSwitch btnPrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateChat == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      MultiSwitch btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSaveOthers;
      MultiSwitch btnSaveOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOthers == null) {
        break missingId;
      }

      id = R.id.btnSeeEachOther;
      MultiSwitch btnSeeEachOther = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeEachOther == null) {
        break missingId;
      }

      id = R.id.btnShowFloatMic;
      MultiSwitch btnShowFloatMic = ViewBindings.findChildViewById(rootView, id);
      if (btnShowFloatMic == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      MultiSwitch btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btnSummary;
      MultiSwitch btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.btnTipVoice;
      MultiSwitch btnTipVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnTipVoice == null) {
        break missingId;
      }

      id = R.id.btnWaterMark;
      MultiSwitch btnWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (btnWaterMark == null) {
        break missingId;
      }

      // The section containers are checked after all 25 button IDs, so a missing container is
      // reported only when every button was found.
      id = R.id.llGeneral;
      LinearLayout llGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llGeneral == null) {
        break missingId;
      }

      id = R.id.llIM;
      LinearLayout llIM = ViewBindings.findChildViewById(rootView, id);
      if (llIM == null) {
        break missingId;
      }

      id = R.id.llMeeting;
      LinearLayout llMeeting = ViewBindings.findChildViewById(rootView, id);
      if (llMeeting == null) {
        break missingId;
      }

      id = R.id.llMember;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.llPersonal;
      LinearLayout llPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llPersonal == null) {
        break missingId;
      }

      // The included title is found as a plain View and wrapped immediately. If
      // ItemTitleBinding.bind itself throws, that exception escapes instead of the missing-ID one
      // below.
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvGenSetting;
      TextView tvGenSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGenSetting == null) {
        break missingId;
      }

      // The argument order must match the constructor parameter order exactly. Many neighbouring
      // arguments share the MultiSwitch type, so a swap would still compile but would bind the
      // wrong view to a field.
      return new ActivitySettingBinding((LinearLayout) rootView, btnCam2, btnCaptioning,
          btnChangeName, btnConfluenceRecord, btnFeedback, btnFloatWindow, btnGroupChat,
          btnHideMember, btnLaunchShare, btnLock, btnMark, btnMeetTime, btnMemberCam, btnMemberMic,
          btnMic2, btnMultiStreamRecord, btnPrivateChat, btnRecord, btnSaveOthers, btnSeeEachOther,
          btnShowFloatMic, btnSpeaker, btnSummary, btnTipVoice, btnWaterMark, llGeneral, llIM,
          llMeeting, llMember, llPersonal, binding_titleLayout, tvGenSetting);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, with llIM absent the exception reads "Missing required view with ID: " followed by
    // the resource name of R.id.llIM.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
