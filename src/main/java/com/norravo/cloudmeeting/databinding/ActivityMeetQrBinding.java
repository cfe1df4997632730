/*
 * Collects the views of the activity_meet_qr layout into one object with a typed field for each.
 * inflate creates the tree and passes the root to bind. bind looks up fourteen children by id in a
 * fixed order, wraps the title section in its own binding, and calls the private constructor. A
 * missing view makes bind throw with that view's resource name, so a returned instance never holds
 * null.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;

public final class ActivityMeetQrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BlueBtn btnSave;

    /**
     * A ConstraintLayout held below the LinearLayout root; it is fetched by id like any other
     * child.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivQR;

    @NonNull
    public final TextView teMeetId;

    /**
     * Holds the nested binding built from the view under R.id.titleLayout, so the title's views
     * are reached through it.
     */
    @NonNull
    public final ItemTitleBinding titleLayout;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTheme;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final View vDotLine;

    /**
     * Called only from bind once every lookup has succeeded. Argument order must match that call,
     * because many parameters share the TextView type.
     */
    private ActivityMeetQrBinding(@NonNull LinearLayout rootView, @NonNull BlueBtn btnSave,
            @NonNull ConstraintLayout clContainer, @NonNull ImageView ivLogo,
            @NonNull ImageView ivQR, @NonNull TextView teMeetId,
            @NonNull ItemTitleBinding titleLayout, @NonNull TextView tvDuration,
            @NonNull TextView tvEndDate, @NonNull TextView tvEndTime,
            @NonNull TextView tvStartDate, @NonNull TextView tvStartTime,
            @NonNull TextView tvTheme, @NonNull TextView tvTip, @NonNull View vDotLine) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.clContainer = clContainer;
        this.ivLogo = ivLogo;
        this.ivQR = ivQR;
        this.teMeetId = teMeetId;
        this.titleLayout = titleLayout;
        this.tvDuration = tvDuration;
        this.tvEndDate = tvEndDate;
        this.tvEndTime = tvEndTime;
        this.tvStartDate = tvStartDate;
        this.tvStartTime = tvStartTime;
        this.tvTheme = tvTheme;
        this.tvTip = tvTip;
        this.vDotLine = vDotLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer LinearLayout, suitable for setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityMeetQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeetQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the inflater only borrows the parent for layout
        // parameters. The explicit addView below does the attaching and throws a
        // NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.activity_meet_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeetQrBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its id, so breaking out on a null leaves id at the missing
        // view. Control then skips the return and reaches the throw; if several views are absent,
        // only the first in this order is reported.
        missingId: {
            id = R.id.btnSave;
            BlueBtn btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.clContainer;
            // findChildViewById is generic, so the result is cast to the declared type at this
            // assignment. A view of another class under this id throws ClassCastException here
            // rather than returning null.
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ivQR;
            ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
            if (ivQR == null) {
                break missingId;
            }

            id = R.id.teMeetId;
            TextView teMeetId = ViewBindings.findChildViewById(rootView, id);
            if (teMeetId == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Wrapping happens immediately after the null check, before the remaining lookups run.
            ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvEndTime;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tvStartTime;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tvTheme;
            TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvTheme == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.vDotLine;
            View vDotLine = ViewBindings.findChildViewById(rootView, id);
            if (vDotLine == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view. The cast requires the layout
            // root to be a LinearLayout, or it throws ClassCastException.
            return new ActivityMeetQrBinding((LinearLayout) rootView, btnSave, clContainer, ivLogo,
                    ivQR, teMeetId, binding_titleLayout, tvDuration, tvEndDate, tvEndTime,
                    tvStartDate, tvStartTime, tvTheme, tvTip, vDotLine);
        }
        // Converts the recorded id to its full resource name. For example, a missing ivQR yields
        // com.norravo.cloudmeeting:id/ivQR in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
