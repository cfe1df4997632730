/*
 * Binds the activity_ai layout to typed fields: bind resolves a summary button, a message input, a
 * RecyclerView, an included title block and a send control. inflate passes each freshly inflated
 * tree to bind. A missing view aborts with a NullPointerException that names its id, so callers
 * get either a fully populated holder or none.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.ImgTextView;

public final class ActivityAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSummary;

  @NonNull
  public final EditText etSend;

  @NonNull
  public final RecyclerView rv;

  /**
   * A nested binding for the included title layout, built from its container view during bind.
   */
  @NonNull
  public final ItemTitleBinding titleLayout;

  @NonNull
  public final ImgTextView tvSend;

  private ActivityAiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSummary,
      @NonNull EditText etSend, @NonNull RecyclerView rv, @NonNull ItemTitleBinding titleLayout,
      @NonNull ImgTextView tvSend) {
    this.rootView = rootView;
    this.btnSummary = btnSummary;
    this.etSend = etSend;
    this.rv = rv;
    this.titleLayout = titleLayout;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can still take layout params from parent; the
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The labeled block makes each failed lookup skip straight to the throw after it, with id
    // holding the failing view's id.
    missingId: {
      id = R.id.btnSummary;
      Button btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.etSend;
      EditText etSend = ViewBindings.findChildViewById(rootView, id);
      if (etSend == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Turns the include's container into its own binding, so the title's inner views are
      // resolved there rather than by this class.
      ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

      id = R.id.tvSend;
      ImgTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAiBinding((ConstraintLayout) rootView, btnSummary, etSend, rv,
          binding_titleLayout, tvSend);
    }
    // If rv is the missing view, id still holds R.id.rv, so getResourceName gives a package:id/rv
    // string and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
