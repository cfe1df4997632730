/*
 * Binds the activity_br_select layout, holding its RecyclerView and the included title bar wrapped
 * as ItemTitleBinding. inflate creates the layout and passes the root to bind. bind looks up
 * rvBRSelect, then titleLayout, and throws a NullPointerException naming whichever one is missing
 * first.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

public final class ActivityBrSelectBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView rvBRSelect;

    /**
     * 标题栏
     */
    public final ItemTitleBinding titleLayout;

    private ActivityBrSelectBinding(ConstraintLayout rootView, RecyclerView rvBRSelect,
                                    ItemTitleBinding titleLayout) {
        this.rootView = rootView;
        this.rvBRSelect = rvBRSelect;
        this.titleLayout = titleLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBrSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBrSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_br_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrSelectBinding bind(View rootView) {
        int id = R.id.rvBRSelect;
        RecyclerView rvBRSelect = ViewBindings.findChildViewById(rootView, id);
        if (rvBRSelect != null) {
            id = R.id.titleLayout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout != null) {
                // The title subtree is bound only after rvBRSelect was found, and the nested
                // binding rather than the raw view is what goes into the field.
                ItemTitleBinding binding = ItemTitleBinding.bind(titleLayout);
                return new ActivityBrSelectBinding((ConstraintLayout) rootView, rvBRSelect, binding);
            }
        }
        // Reached with id equal to R.id.rvBRSelect when the list is missing, or to
        // R.id.titleLayout when only the title is missing; in either case the cast to
        // ConstraintLayout is never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
