/*
 * Gives typed access to the root and fifteen named parts of the activity_transcripts layout.
 * Fourteen of them are plain views. The fifteenth is the titleLayout view, which is wrapped in its
 * own ItemTitleBinding. Both inflate overloads end in bind, which can also wrap an already
 * inflated tree. bind looks up each part in a fixed order, builds the nested binding as soon as
 * its view is found, and only constructs this object once every lookup has succeeded. The first
 * view it cannot find raises a NullPointerException whose message holds that view's resource name.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityTranscriptsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final Button btnSummary;

  @NonNull
  public final ImageView btnTransSearch;

  @NonNull
  public final ImageView btnTransSetting;

  @NonNull
  public final ImageView btnTransStart;

  @NonNull
  public final ImageView btnTransStop;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
   * references, not a container holding them.
   */
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final ImgTextView ivSearch;

  /**
   * Declared as TextView, so callers get TextView methods on it even though it shares the iv
   * prefix used for image views elsewhere.
   */
  @NonNull
  public final TextView ivTransState;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvTranscripts;

  /**
   * Holds a nested binding rather than a View, so the included title layout's own views are
   * reached through this field's members.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final View vLine;

  private ActivityTranscriptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDownload, @NonNull Button btnSummary, @NonNull ImageView btnTransSearch,
      @NonNull ImageView btnTransSetting, @NonNull ImageView btnTransStart,
      @NonNull ImageView btnTransStop, @NonNull EditText etSearch, @NonNull Group groupSearch,
      @NonNull ImgTextView ivSearch, @NonNull TextView ivTransState, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvSearch, @NonNull RecyclerView rvTranscripts,
      @NonNull ItemTitleBinding titleLayout, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnSummary = btnSummary;
    this.btnTransSearch = btnTransSearch;
    this.btnTransSetting = btnTransSetting;
    this.btnTransStart = btnTransStart;
    this.btnTransStop = btnTransStop;
    this.etSearch = etSearch;
    this.groupSearch = groupSearch;
    this.ivSearch = ivSearch;
    this.ivTransState = ivTransState;
    this.llSearch = llSearch;
    this.rvSearch = rvSearch;
    this.rvTranscripts = rvTranscripts;
    this.titleLayout = titleLayout;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranscriptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the parent only lends layout parameters, and
   * attachToParent true makes this method call addView on parent, which must then be non-null.
   */
  @NonNull
  public static ActivityTranscriptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transcripts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranscriptsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, so when a search returns null and breaks out,
    // id still names the view that was missing; e.g. if rvSearch is absent, the eleven views
    // before it have been found and the error names rvSearch.
    missingId: {
      id = R.id.btnDownload;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnSummary;
      Button btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      // The layout's ids use underscores here while the fields use camel case; the lookups must
      // use the ids as the layout declares them, and the field names are only how callers reach
      // the views.
      id = R.id.btn_trans_search;
      ImageView btnTransSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnTransSearch == null) {
        break missingId;
      }

      id = R.id.btn_trans_setting;
      ImageView btnTransSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnTransSetting == null) {
        break missingId;
      }

      id = R.id.btn_trans_start;
      ImageView btnTransStart = ViewBindings.findChildViewById(rootView, id);
      if (btnTransStart == null) {
        break missingId;
      }

      id = R.id.btn_trans_stop;
      ImageView btnTransStop = ViewBindings.findChildViewById(rootView, id);
      if (btnTransStop == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.groupSearch;
      Group groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImgTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_trans_state;
      TextView ivTransState = ViewBindings.findChildViewById(rootView, id);
      if (ivTransState == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.rvTranscripts;
      RecyclerView rvTranscripts = ViewBindings.findChildViewById(rootView, id);
      if (rvTranscripts == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The included layout's root is fetched as a plain View first, so a missing include is
      // reported like any other missing view before any nested binding is attempted.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // ItemTitleBinding.bind runs before vLine is looked up, so any failure inside it comes ahead
      // of a check on vLine.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.vLine;
      // A plain View with no narrower type, so only View members are available through the vLine
      // field.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails here with
      // ClassCastException even after every child lookup has succeeded.
      return new ActivityTranscriptsBinding((ConstraintLayout) rootView, btnDownload, btnSummary,
          btnTransSearch, btnTransSetting, btnTransStart, btnTransStop, etSearch, groupSearch,
          ivSearch, ivTransState, llSearch, rvSearch, rvTranscripts, binding_titleLayout, vLine);
    }
    // Converts the numeric id left over from the failed lookup into its resource name, of the form
    // package:id/rvSearch, and throws NullPointerException with it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
