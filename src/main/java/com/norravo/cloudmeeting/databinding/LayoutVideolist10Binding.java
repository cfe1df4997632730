/*
 * Binds ten VideoView children of the ConstraintLayout in layout_videolist_10, numbered view_0 to
 * view_9. Both inflate overloads build the tree and route it through bind, and bind can also wrap
 * a tree inflated elsewhere. bind checks each id in numeric order, starting at zero, and either
 * passes all ten to the private constructor or throws, naming the first id it could not find.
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

public final class LayoutVideolist10Binding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Numbering starts at 0 here, so the ten fields run view0 to view9 rather than view1 to
     * view10.
     */
    @NonNull
    public final VideoView view0;

    @NonNull
    public final VideoView view1;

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
     * view0 comes right after rootView, matching the order in which bind finds and passes the
     * views.
     */
    private LayoutVideolist10Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view0,
            @NonNull VideoView view1, @NonNull VideoView view2, @NonNull VideoView view3,
            @NonNull VideoView view4, @NonNull VideoView view5, @NonNull VideoView view6,
            @NonNull VideoView view7, @NonNull VideoView view8, @NonNull VideoView view9) {
        this.rootView = rootView;
        this.view0 = view0;
        this.view1 = view1;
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
    public static LayoutVideolist10Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attaching; the caller places
        // the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideolist10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value equal to the new root, which is what bind expects;
        // with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.layout_videolist_10, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideolist10Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that could not be found.
        int id;
        // Ten sequential checks; the first null jumps straight to the throw, with id still naming
        // that view.
        missingId: {
            // Lookup starts at view_0, so a missing view_0 is reported even if other views are
            // missing as well.
            id = R.id.view_0;
            VideoView view0 = ViewBindings.findChildViewById(rootView, id);
            if (view0 == null) {
                break missingId;
            }

            id = R.id.view_1;
            VideoView view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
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

            return new LayoutVideolist10Binding((ConstraintLayout) rootView, view0, view1, view2,
                    view3, view4, view5, view6, view7, view8, view9);
        }
        // For instance, if view_0 to view_2 resolve and view_3 does not, the message ends with the
        // resource name of view_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
