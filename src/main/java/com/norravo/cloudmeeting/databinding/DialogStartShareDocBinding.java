/*
 * Binds the two-TextView dialog_start_share_doc layout under a ConstraintLayout root. Either
 * inflate overload builds the tree and calls bind, which returns the binding only if both IDs
 * resolve; otherwise it throws naming the missing one.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * View binding for {@code R.layout.dialog_start_share_doc}: a state label
 * ({@code tv_state}) and a cancel button ({@code tv_cancel}).
 */
public final class DialogStartShareDocBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvState;

    /**
     * Private. Instances come only from bind, after both children have been found non-null.
     */
    private DialogStartShareDocBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvState) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStartShareDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStartShareDocBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so bind receives this layout's root. A true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_start_share_doc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStartShareDocBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tv_cancel is checked first, so if both views are absent, only tv_cancel appears in
            // the exception message.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout and fails with ClassCastException if it is any
            // other type.
            return new DialogStartShareDocBinding((ConstraintLayout) rootView, tvCancel, tvState);
        }
        // Looks up the resource name of the failing ID for the message, e.g. one ending with
        // id/tv_state.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
