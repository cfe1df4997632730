/*
 * Wraps the dialog_repeat layout: a ConstraintLayout root holding a LinearLayout, three TextViews
 * and the project's WheelView, each exposed as a final field. inflate builds the tree and passes
 * it to bind. bind looks each child up in turn and constructs the binding only after all five are
 * found; otherwise it throws, naming the missing ID.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.WheelView;

public final class DialogRepeatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Lookups search the whole subtree below the root, so how these views are nested in the XML
     * does not affect bind, only their IDs and types do.
     */
    @NonNull
    public final LinearLayout llwv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRepeat;

    /**
     * Custom WheelView. The child with this ID must be that class or a subclass, or the assignment
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final WheelView wheelFreq;

    private DialogRepeatBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llwv, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvRepeat, @NonNull WheelView wheelFreq) {
        this.rootView = rootView;
        this.llwv = llwv;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvRepeat = tvRepeat;
        this.wheelFreq = wheelFreq;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRepeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the inflated root is what bind receives. With
        // attachToParent true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.dialog_repeat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRepeatBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup shares one exit. A null result breaks to the throw below with id naming the
        // failed lookup, and falling through to the return means none failed.
        missingId: {
            id = R.id.llwv;
            LinearLayout llwv = ViewBindings.findChildViewById(rootView, id);
            if (llwv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvRepeat;
            TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.wheelFreq;
            WheelView wheelFreq = ViewBindings.findChildViewById(rootView, id);
            if (wheelFreq == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException
            // here even though every child was found.
            return new DialogRepeatBinding((ConstraintLayout) rootView, llwv, tvCancel, tvConfirm,
                    tvRepeat, wheelFreq);
        }
        // For example, with wheelFreq absent, id still equals R.id.wheelFreq, and the message ends
        // with id/wheelFreq.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
