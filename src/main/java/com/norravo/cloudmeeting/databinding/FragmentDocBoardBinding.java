/*
 * Turns the fragment_doc_board layout resource into one object that holds a typed, non-null
 * reference to each named view plus the root. Callers either inflate the layout through one of the
 * two inflate methods or hand an already inflated tree to bind. Both paths end in bind, which
 * looks each view up by id and passes the results to the private constructor. The object keeps no
 * state beyond those final references. If a required view is absent, bind throws instead of
 * returning a partial object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kwhiteboard.CustomRecycleview;
import com.norravo.ui_controls.ImgTextView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * assigned once, so a reference read from it never changes for the life of the binding.
 */
public final class FragmentDocBoardBinding implements ViewBinding {
  /**
   * Same object as docFragmentRoot: bind passes the root view into both slots, so either one
   * reaches the top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ImgTextView dmbMark;

  @NonNull
  public final ImgTextView dmbViewMark;

  @NonNull
  public final LinearLayout docFloatOption;

  @NonNull
  public final ConstraintLayout docFragmentRoot;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView exitWb;

  @NonNull
  public final TextView exitWb2;

  @NonNull
  public final Group groupArrowHorizon;

  @NonNull
  public final Group groupArrowHorizonRight;

  @NonNull
  public final Group groupArrowVertical;

  @NonNull
  public final Group groupInput;

  @NonNull
  public final ImgTextView ivEraser;

  @NonNull
  public final ImgTextView ivFlPen;

  @NonNull
  public final ImgTextView ivFormat;

  @NonNull
  public final ImageView ivLeftDown;

  @NonNull
  public final ImageView ivLeftUp;

  @NonNull
  public final ImgTextView ivMarkMore;

  @NonNull
  public final ImageView ivPPTLeft;

  @NonNull
  public final ImageView ivPPTRight;

  @NonNull
  public final ImgTextView ivPen;

  @NonNull
  public final ImgTextView ivRedo;

  @NonNull
  public final ImgTextView ivRedo2;

  @NonNull
  public final ImgTextView ivReset;

  @NonNull
  public final ImgTextView ivReset2;

  @NonNull
  public final ImageView ivRightDown;

  @NonNull
  public final ImageView ivRightUp;

  @NonNull
  public final ImgTextView ivText;

  @NonNull
  public final LinearLayout llMarkBottom;

  @NonNull
  public final ConstraintLayout llMarkTop;

  @NonNull
  public final ImgTextView markClose;

  @NonNull
  public final ImgTextView nextMarkPage;

  @NonNull
  public final ImgTextView prevMarkPage;

  @NonNull
  public final CustomRecycleview rvDoc;

  @NonNull
  public final ImgTextView savePDF;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView tvDocPreparing;

  private FragmentDocBoardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull ImgTextView dmbMark, @NonNull ImgTextView dmbViewMark,
      @NonNull LinearLayout docFloatOption, @NonNull ConstraintLayout docFragmentRoot,
      @NonNull EditText etText, @NonNull TextView exitWb, @NonNull TextView exitWb2,
      @NonNull Group groupArrowHorizon, @NonNull Group groupArrowHorizonRight,
      @NonNull Group groupArrowVertical, @NonNull Group groupInput, @NonNull ImgTextView ivEraser,
      @NonNull ImgTextView ivFlPen, @NonNull ImgTextView ivFormat, @NonNull ImageView ivLeftDown,
      @NonNull ImageView ivLeftUp, @NonNull ImgTextView ivMarkMore, @NonNull ImageView ivPPTLeft,
      @NonNull ImageView ivPPTRight, @NonNull ImgTextView ivPen, @NonNull ImgTextView ivRedo,
      @NonNull ImgTextView ivRedo2, @NonNull ImgTextView ivReset, @NonNull ImgTextView ivReset2,
      @NonNull ImageView ivRightDown, @NonNull ImageView ivRightUp, @NonNull ImgTextView ivText,
      @NonNull LinearLayout llMarkBottom, @NonNull ConstraintLayout llMarkTop,
      @NonNull ImgTextView markClose, @NonNull ImgTextView nextMarkPage,
      @NonNull ImgTextView prevMarkPage, @NonNull CustomRecycleview rvDoc,
      @NonNull ImgTextView savePDF, @NonNull TextView shareTitle, @NonNull TextView tvDocPreparing) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.dmbMark = dmbMark;
    this.dmbViewMark = dmbViewMark;
    this.docFloatOption = docFloatOption;
    this.docFragmentRoot = docFragmentRoot;
    this.etText = etText;
    this.exitWb = exitWb;
    this.exitWb2 = exitWb2;
    this.groupArrowHorizon = groupArrowHorizon;
    this.groupArrowHorizonRight = groupArrowHorizonRight;
    this.groupArrowVertical = groupArrowVertical;
    this.groupInput = groupInput;
    this.ivEraser = ivEraser;
    this.ivFlPen = ivFlPen;
    this.ivFormat = ivFormat;
    this.ivLeftDown = ivLeftDown;
    this.ivLeftUp = ivLeftUp;
    this.ivMarkMore = ivMarkMore;
    this.ivPPTLeft = ivPPTLeft;
    this.ivPPTRight = ivPPTRight;
    this.ivPen = ivPen;
    this.ivRedo = ivRedo;
    this.ivRedo2 = ivRedo2;
    this.ivReset = ivReset;
    this.ivReset2 = ivReset2;
    this.ivRightDown = ivRightDown;
    this.ivRightUp = ivRightUp;
    this.ivText = ivText;
    this.llMarkBottom = llMarkBottom;
    this.llMarkTop = llMarkTop;
    this.markClose = markClose;
    this.nextMarkPage = nextMarkPage;
    this.prevMarkPage = prevMarkPage;
    this.rvDoc = rvDoc;
    this.savePDF = savePDF;
    this.shareTitle = shareTitle;
    this.tvDocPreparing = tvDocPreparing;
  }

  /**
   * Returns the view that was given to bind or produced by inflate. When inflate was asked not to
   * attach, the caller must place this view itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from. Use the three-argument form when those attributes matter.
   */
  @NonNull
  public static FragmentDocBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build matching LayoutParams, and always with
   * attach false. It then adds the root itself when attachToParent is true, so in that case parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentDocBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView. Lookups search only the inflated subtree, never the parent
    // it was added to.
    return bind(root);
  }

  /**
   * Works for any view tree whose root is a ConstraintLayout containing every required id. Lookups
   * run in a fixed order, and the first one that comes back null aborts the whole bind.
   */
  @NonNull
  public static FragmentDocBoardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is written before each search so that after a
    // break it names the view that was not found.
    int id;
    // Labeled block used as a forward jump. Any break lands just after it, at the code that builds
    // the error, while the normal path returns from inside it.
    missingId: {
      // Example: if btnSend is found but the dmb_mark view is missing, id still holds
      // R.id.dmb_mark at the break, and the exception message carries that resource name.
      id = R.id.btnSend;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // result is cast to the declared type, so a view with this id but a different class fails
      // with ClassCastException rather than null.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dmb_mark;
      ImgTextView dmbMark = ViewBindings.findChildViewById(rootView, id);
      if (dmbMark == null) {
        break missingId;
      }

      id = R.id.dmbViewMark;
      ImgTextView dmbViewMark = ViewBindings.findChildViewById(rootView, id);
      if (dmbViewMark == null) {
        break missingId;
      }

      id = R.id.docFloatOption;
      LinearLayout docFloatOption = ViewBindings.findChildViewById(rootView, id);
      if (docFloatOption == null) {
        break missingId;
      }

      // Not looked up, because the root itself is this view. The cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      ConstraintLayout docFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.exitWb;
      TextView exitWb = ViewBindings.findChildViewById(rootView, id);
      if (exitWb == null) {
        break missingId;
      }

      id = R.id.exitWb2;
      TextView exitWb2 = ViewBindings.findChildViewById(rootView, id);
      if (exitWb2 == null) {
        break missingId;
      }

      id = R.id.groupArrowHorizon;
      Group groupArrowHorizon = ViewBindings.findChildViewById(rootView, id);
      if (groupArrowHorizon == null) {
        break missingId;
      }

      id = R.id.groupArrowHorizonRight;
      Group groupArrowHorizonRight = ViewBindings.findChildViewById(rootView, id);
      if (groupArrowHorizonRight == null) {
        break missingId;
      }

      id = R.id.groupArrowVertical;
      Group groupArrowVertical = ViewBindings.findChildViewById(rootView, id);
      if (groupArrowVertical == null) {
        break missingId;
      }

      id = R.id.groupInput;
      Group groupInput = ViewBindings.findChildViewById(rootView, id);
      if (groupInput == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      ImgTextView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.ivFlPen;
      ImgTextView ivFlPen = ViewBindings.findChildViewById(rootView, id);
      if (ivFlPen == null) {
        break missingId;
      }

      id = R.id.ivFormat;
      ImgTextView ivFormat = ViewBindings.findChildViewById(rootView, id);
      if (ivFormat == null) {
        break missingId;
      }

      id = R.id.ivLeftDown;
      ImageView ivLeftDown = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDown == null) {
        break missingId;
      }

      id = R.id.ivLeftUp;
      ImageView ivLeftUp = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftUp == null) {
        break missingId;
      }

      id = R.id.ivMarkMore;
      ImgTextView ivMarkMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkMore == null) {
        break missingId;
      }

      id = R.id.ivPPTLeft;
      ImageView ivPPTLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPPTLeft == null) {
        break missingId;
      }

      id = R.id.ivPPTRight;
      ImageView ivPPTRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPPTRight == null) {
        break missingId;
      }

      id = R.id.ivPen;
      ImgTextView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      ImgTextView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivRedo2;
      ImgTextView ivRedo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo2 == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImgTextView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ivReset2;
      ImgTextView ivReset2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReset2 == null) {
        break missingId;
      }

      id = R.id.ivRightDown;
      ImageView ivRightDown = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDown == null) {
        break missingId;
      }

      id = R.id.ivRightUp;
      ImageView ivRightUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUp == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImgTextView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.llMarkBottom;
      LinearLayout llMarkBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMarkBottom == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, unlike llMarkBottom, which is a LinearLayout, so the layout
      // must declare that class for this id.
      id = R.id.llMarkTop;
      ConstraintLayout llMarkTop = ViewBindings.findChildViewById(rootView, id);
      if (llMarkTop == null) {
        break missingId;
      }

      id = R.id.markClose;
      ImgTextView markClose = ViewBindings.findChildViewById(rootView, id);
      if (markClose == null) {
        break missingId;
      }

      id = R.id.nextMarkPage;
      ImgTextView nextMarkPage = ViewBindings.findChildViewById(rootView, id);
      if (nextMarkPage == null) {
        break missingId;
      }

      id = R.id.prevMarkPage;
      ImgTextView prevMarkPage = ViewBindings.findChildViewById(rootView, id);
      if (prevMarkPage == null) {
        break missingId;
      }

      id = R.id.rvDoc;
      CustomRecycleview rvDoc = ViewBindings.findChildViewById(rootView, id);
      if (rvDoc == null) {
        break missingId;
      }

      id = R.id.savePDF;
      ImgTextView savePDF = ViewBindings.findChildViewById(rootView, id);
      if (savePDF == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // Last lookup, so reaching the return below means every required view was found.
      id = R.id.tv_doc_preparing;
      TextView tvDocPreparing = ViewBindings.findChildViewById(rootView, id);
      if (tvDocPreparing == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many neighbours share
      // a type, such as the run of ImgTextView values, so a swap would still compile but bind the
      // wrong view to a field.
      return new FragmentDocBoardBinding((ConstraintLayout) rootView, btnSend, dmbMark,
          dmbViewMark, docFloatOption, docFragmentRoot, etText, exitWb, exitWb2,
          groupArrowHorizon, groupArrowHorizonRight, groupArrowVertical, groupInput, ivEraser,
          ivFlPen, ivFormat, ivLeftDown, ivLeftUp, ivMarkMore, ivPPTLeft, ivPPTRight, ivPen,
          ivRedo, ivRedo2, ivReset, ivReset2, ivRightDown, ivRightUp, ivText, llMarkBottom,
          llMarkTop, markClose, nextMarkPage, prevMarkPage, rvDoc, savePDF, shareTitle,
          tvDocPreparing);
    }
    // Reached only through a break, so id is always one of the ids tried above. getResourceName
    // turns that number into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with an absent view.
    // The message names the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
