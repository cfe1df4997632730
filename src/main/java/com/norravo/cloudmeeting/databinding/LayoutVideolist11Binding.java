/*
 * Binds eleven VideoView children of the ConstraintLayout in layout_videolist_11 to public fields.
 * Fields, constructor parameters and lookups all follow the same sequence, view_1, view_10,
 * view_11, then view_2 to view_9, rather than numeric order. The inflate overloads build the tree
 * and pass its root to bind, which checks each id in that sequence and builds the binding only
 * when all eleven are found.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.meeting.kvideoui.VideoView;

public final class LayoutVideolist11Binding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared in the same sequence as the lookups in bind, so view10 and view11 come right after
     * view1.
     */
    @NonNull
    public final VideoView view1;

    @NonNull
    public final VideoView view10;

    @NonNull
    public final VideoView view11;

    @NonNull
    public final VideoView view2;

    @NonNull
    public final VideoView view3;

    @NonNull
    public final VideoView view4;

    @NonNull
    public final VideoView view5;

    @NonNull
    public final VideoView view6;

    @NonNull
    public final VideoView view7;

    @NonNull
    public final VideoView view8;

    @NonNull
    public final VideoView view9;

    /**
     * Parameters follow that same sequence; every one is a VideoView, so passing them in numeric
     * order would still compile and put the view_2 view into the view10 field.
     */
    private LayoutVideolist11Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
            @NonNull VideoView view10, @NonNull VideoView view11, @NonNull VideoView view2,
            @NonNull VideoView view3, @NonNull VideoView view4, @NonNull VideoView view5,
            @NonNull VideoView view6, @NonNull VideoView view7, @NonNull VideoView view8,
            @NonNull VideoView view9) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view10 = view10;
        this.view11 = view11;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideolist11Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's XML layout params are not applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideolist11Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false so the inflater returns the new root rather than the parent, and
        // the root is the view bind must receive.
        View root = inflater.inflate(R.layout.layout_videolist_11, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideolist11Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that could not be found.
        int id;
        // Any null lookup breaks out here with id set to that view's id; the code after the block
        // turns it into the exception.
        missingId: {
            id = R.id.view_1;
            VideoView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // view_10 is checked second, before view_2, so if both view_2 and view_10 are missing
            // the exception names view_10.
            id = R.id.view_10;
            VideoView view10 = ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }

            id = R.id.view_11;
            VideoView view11 = ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }

            id = R.id.view_2;
            VideoView view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view_3;
            VideoView view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view_4;
            VideoView view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view_5;
            VideoView view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.view_6;
            VideoView view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            id = R.id.view_7;
            VideoView view7 = ViewBindings.findChildViewById(rootView, id);
            if (view7 == null) {
                break missingId;
            }

            id = R.id.view_8;
            VideoView view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            id = R.id.view_9;
            VideoView view9 = ViewBindings.findChildViewById(rootView, id);
            if (view9 == null) {
                break missingId;
            }

            // Reached only after all eleven lookups return non-null; the cast requires the root to
            // be a ConstraintLayout.
            return new LayoutVideolist11Binding((ConstraintLayout) rootView, view1, view10, view11,
                    view2, view3, view4, view5, view6, view7, view8, view9);
        }
        // For example, if every view up to view_4 is found and view_5 is not, id is R.id.view_5,
        // and its resource name, of the form package:type/entry, ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
