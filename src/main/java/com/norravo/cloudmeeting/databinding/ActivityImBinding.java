/*
 * Gives typed access to the views of the activity_im layout, including a nested binding for the
 * view under titleLayout. inflate creates the view tree and passes it to bind. bind finds each
 * required child by ID in field order and wraps the titleLayout view in an ItemTitleBinding before
 * calling the private constructor. If any lookup returns null, bind throws with that view's
 * resource name, so a caller never gets a partly filled binding.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.CustomViewPager;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityImBinding implements ViewBinding {
  /**
   * Not found by ID: it is the view passed to bind, cast to ConstraintLayout only after all
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSend;

  @NonNull
  public final Group groupAdd;

  @NonNull
  public final Group groupEmoji;

  @NonNull
  public final ImgTextView ivEmoji;

  @NonNull
  public final ImgTextView ivImage;

  @NonNull
  public final ImgTextView ivPicture;

  /**
   * Declared and looked up as a TextView, so the layout's view with this ID must be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView ivSend;

  @NonNull
  public final ImageView ivSendTarget;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llTarget;

  /**
   * rb1 to rb5 are each looked up and required on their own; rgIndicator is bound separately, and
   * nothing here checks that the buttons sit inside it.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioGroup rgIndicator;

  @NonNull
  public final RecyclerView rvIMMsg;

  /**
   * A nested binding rather than a view, built by ItemTitleBinding.bind from the child found under
   * R.id.titleLayout.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvSendTarget;

  @NonNull
  public final View vLine;

  @NonNull
  public final CustomViewPager vpEmoji;

  /**
   * Private, so bind is the only way to build one; it stores each argument unchanged.
   */
  private ActivityImBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSend,
      @NonNull Group groupAdd, @NonNull Group groupEmoji, @NonNull ImgTextView ivEmoji,
      @NonNull ImgTextView ivImage, @NonNull ImgTextView ivPicture, @NonNull TextView ivSend,
      @NonNull ImageView ivSendTarget, @NonNull LinearLayout llSend,
      @NonNull LinearLayout llTarget, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioButton rb5,
      @NonNull RadioGroup rgIndicator, @NonNull RecyclerView rvIMMsg,
      @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvPicture,
      @NonNull TextView tvSendTarget, @NonNull View vLine, @NonNull CustomViewPager vpEmoji) {
    this.rootView = rootView;
    this.etSend = etSend;
    this.groupAdd = groupAdd;
    this.groupEmoji = groupEmoji;
    this.ivEmoji = ivEmoji;
    this.ivImage = ivImage;
    this.ivPicture = ivPicture;
    this.ivSend = ivSend;
    this.ivSendTarget = ivSendTarget;
    this.llSend = llSend;
    this.llTarget = llTarget;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rgIndicator = rgIndicator;
    this.rvIMMsg = rvIMMsg;
    this.titleLayout = titleLayout;
    this.tvPicture = tvPicture;
    this.tvSendTarget = tvSendTarget;
    this.vLine = vLine;
    this.vpEmoji = vpEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params; the root is attached by
    // hand so bind receives the root itself and not the parent. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // id is set before each lookup and read after the block, so a break reports exactly the view
    // that failed; views later in the order are not checked.
    missingId: {
      id = R.id.etSend;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
        break missingId;
      }

      id = R.id.groupAdd;
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = R.id.groupEmoji;
      Group groupEmoji = ViewBindings.findChildViewById(rootView, id);
      if (groupEmoji == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImgTextView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImgTextView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImgTextView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSend;
      TextView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSendTarget;
      ImageView ivSendTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivSendTarget == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llTarget;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rgIndicator;
      RadioGroup rgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rgIndicator == null) {
        break missingId;
      }

      id = R.id.rvIMMsg;
      RecyclerView rvIMMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvIMMsg == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Looked up as a plain View because it is handed to another binding rather than stored
      // directly.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind gets a non-null view; id still holds
      // R.id.titleLayout while it runs.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvPicture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tvSendTarget;
      TextView tvSendTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTarget == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vpEmoji;
      CustomViewPager vpEmoji = ViewBindings.findChildViewById(rootView, id);
      if (vpEmoji == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ConstraintLayout happens here, after
      // all lookups, so a wrong root type shows up only now.
      return new ActivityImBinding((ConstraintLayout) rootView, etSend, groupAdd, groupEmoji,
          ivEmoji, ivImage, ivPicture, ivSend, ivSendTarget, llSend, llTarget, rb1, rb2, rb3, rb4,
          rb5, rgIndicator, rvIMMsg, binding_titleLayout, tvPicture, tvSendTarget, vLine, vpEmoji);
    }
    // Reached only by a break; the resource name makes the message readable instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
