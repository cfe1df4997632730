/*
 * Binds dialog_roll_call, a FrameLayout root with six TextViews, giving each a typed final field.
 * inflate creates the views and calls bind, which resolves the six IDs in a fixed order. Any
 * absent ID aborts with a NullPointerException carrying its resource name, so every returned
 * binding has all six fields set.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class DialogRollCallBinding implements ViewBinding {
    /**
     * FrameLayout root. getRoot returns it with that type, and bind casts to it only after every
     * lookup has succeeded.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * All six fields are TextViews resolved under R.id names that match the field names exactly.
     */
    @NonNull
    public final TextView tvHost;

    @NonNull
    public final TextView tvHostCall;

    @NonNull
    public final TextView tvRollCall;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private. The only caller is bind, which has already rejected null for every argument.
     */
    private DialogRollCallBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHost, @NonNull TextView tvHostCall, @NonNull TextView tvRollCall, @NonNull TextView tvTime, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvHost = tvHost;
        this.tvHostCall = tvHostCall;
        this.tvRollCall = tvRollCall;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRollCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's XML layout attributes are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRollCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_roll_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRollCallBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup leaves it early, so the constructor call at its end runs
        // only when all six views exist.
        missingId: {
            id = R.id.tvHost;
            TextView tvHost = ViewBindings.findChildViewById(rootView, id);
            if (tvHost == null) {
                break missingId;
            }

            id = R.id.tvHostCall;
            TextView tvHostCall = ViewBindings.findChildViewById(rootView, id);
            if (tvHostCall == null) {
                break missingId;
            }

            id = R.id.tvRollCall;
            TextView tvRollCall = ViewBindings.findChildViewById(rootView, id);
            if (tvRollCall == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to FrameLayout fails with ClassCastException if the tree passed to bind has
            // a different root type.
            return new DialogRollCallBinding((FrameLayout) rootView, tvHost, tvHostCall, tvRollCall,
                    tvTime, tvTip, tvTitle);
        }
        // For example, with tvTime absent, id still equals R.id.tvTime, and the message ends with
        // id/tvTime. Views after it in the order are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
