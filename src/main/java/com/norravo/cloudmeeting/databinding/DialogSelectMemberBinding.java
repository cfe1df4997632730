/*
 * Binds dialog_select_member, a ConstraintLayout root holding a RecyclerView and two TextViews,
 * each exposed as a final field. inflate builds the tree and delegates to bind. bind looks up the
 * three IDs in order and returns the binding only when all are present; otherwise it throws naming
 * the first missing one.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * View binding for {@code R.layout.dialog_select_member}: a title
 * ({@code tvTitle}), a member list ({@code rvList}), and a select button
 * ({@code tvSelect}).
 */
public final class DialogSelectMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The binding sets nothing on this RecyclerView, so any adapter comes from the caller.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTitle;

    private DialogSelectMemberBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList, @NonNull TextView tvSelect, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching keeps the return value as the layout root. A non-null parent only
        // contributes layout params unless attachToParent asks for the addView below.
        View root = inflater.inflate(R.layout.dialog_select_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectMemberBinding bind(@NonNull View rootView) {
        int id;
        // id always names the current lookup, so breaking out on a null leaves it identifying the
        // absent view. For example, if tvSelect is missing, id equals R.id.tvSelect.
        missingId: {
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException when bind was given a tree
            // with a different root type.
            return new DialogSelectMemberBinding((ConstraintLayout) rootView, rvList, tvSelect,
                    tvTitle);
        }
        // Converts the numeric ID into a readable resource name so the thrown message points at
        // the XML entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
