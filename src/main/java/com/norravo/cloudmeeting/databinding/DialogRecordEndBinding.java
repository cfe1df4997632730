/*
 * Gives typed access to the dialog_record_end layout's four TextViews and one View, all under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind checks the children one by one
 * and either returns a binding whose fields are all non-null or throws, naming the first ID it
 * could not find.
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
 * View binding for {@code R.layout.dialog_record_end}: a cancel button
 * ({@code tv_cancel}), a confirm button ({@code tv_confirm}), and a
 * title/body pair ({@code tvTitle}/{@code tvContent}).
 */
public final class DialogRecordEndBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.tv_cancel, whose spelling differs from the field name. Renaming that ID in
     * XML therefore requires changing the lookup in bind, not just the field.
     */
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Plain View, so any view type with the ID vLine1 satisfies the lookup.
     */
    @NonNull
    public final View vLine1;

    private DialogRecordEndBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull View vLine1) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vLine1 = vLine1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRecordEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRecordEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the layout root itself. A non-null parent
        // only supplies the layout params here, and the manual addView below handles attaching.
        View root = inflater.inflate(R.layout.dialog_record_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRecordEndBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which ID is reported. If both tv_cancel and tvTitle are absent,
            // only tv_cancel is named, because the first break ends the block.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new DialogRecordEndBinding((ConstraintLayout) rootView, tvCancel, tvConfirm,
                    tvContent, tvTitle, vLine1);
        }
        // Reports the missing child by resource name rather than by raw integer, so the message
        // can be matched against the XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
