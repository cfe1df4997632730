/*
 * Binds the dialog_mute layout, giving typed final fields for the project's ImgTextView, three
 * TextViews and one plain View under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind resolves the five children in order and returns the filled binding, or throws with the
 * resource name of the first child it could not find.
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
import com.norravo.ui_controls.ImgTextView;

/**
 * View binding for {@code R.layout.dialog_mute}.
 */
public final class DialogMuteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the project's ImgTextView, so the matching child must be that class or a subclass.
     * findChildViewById is generic, and a mismatch surfaces as ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public final ImgTextView btnMic;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMute;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final View vLine1;

    private DialogMuteBinding(@NonNull ConstraintLayout rootView, @NonNull ImgTextView btnMic, @NonNull TextView tvCancel, @NonNull TextView tvMute, @NonNull TextView tvTip, @NonNull View vLine1) {
        this.rootView = rootView;
        this.btnMic = btnMic;
        this.tvCancel = tvCancel;
        this.tvMute = tvMute;
        this.tvTip = tvTip;
        this.vLine1 = vLine1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The inflater is always told false, so the value
     * passed to bind is this layout's root, not parent.
     */
    @NonNull
    public static DialogMuteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_mute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMuteBinding bind(@NonNull View rootView) {
        int id;
        // When a view is missing, control skips the return and reaches the throw with id still set
        // to that view's ID. For example, with no vLine1 present, id equals R.id.vLine1.
        missingId: {
            id = R.id.btnMic;
            ImgTextView btnMic = ViewBindings.findChildViewById(rootView, id);
            if (btnMic == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvMute;
            TextView tvMute = ViewBindings.findChildViewById(rootView, id);
            if (tvMute == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if bind was given a tree
            // whose root has another type, even when all five children were found.
            return new DialogMuteBinding((ConstraintLayout) rootView, btnMic, tvCancel, tvMute,
                    tvTip, vLine1);
        }
        // Converts the ID to its resource name so the exception says which XML view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
