/*
 * Binds six VideoView children of the layout_videolist_06 ConstraintLayout to public fields. The
 * inflate overloads produce the root view and pass it to bind, which checks view_1 to view_6 one
 * after another and either builds the binding through the private constructor or throws. Since no
 * other path reaches the constructor, callers can read view1 to view6 without null checks.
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

public final class LayoutVideolist06Binding implements ViewBinding {
    private final ConstraintLayout rootView;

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

    private LayoutVideolist06Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
            @NonNull VideoView view2, @NonNull VideoView view3, @NonNull VideoView view4,
            @NonNull VideoView view5, @NonNull VideoView view6) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideolist06Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params written on the root in XML are not applied, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideolist06Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_videolist_06, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent at this point throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideolist06Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that could not be found.
        int id;
        missingId: {
            // Lookups run in field order, so when several views are missing the earliest one here
            // is reported, view_1 before view_2 and so on.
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

            // Reached only when all six lookups succeed; the cast assumes the root itself is a
            // ConstraintLayout.
            return new LayoutVideolist06Binding((ConstraintLayout) rootView, view1, view2, view3,
                    view4, view5, view6);
        }
        // id still holds the value of the failed lookup, for example R.id.view_4 if view_1 to
        // view_3 were found but view_4 was not, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
