/*
 * Wraps a ConstraintLayout inflated from layout_videolist_07 together with its seven VideoView
 * children. Either inflate overload builds the view tree and then calls bind, while bind alone can
 * wrap a tree inflated elsewhere. bind resolves view_1 to view_7 in sequence and constructs the
 * object only once every one is found, so all seven public fields are non-null for the life of the
 * binding.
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

public final class LayoutVideolist07Binding implements ViewBinding {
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

    @NonNull
    public final VideoView view7;

    /**
     * Private so that bind is the only way in; every argument has already passed its null check
     * there.
     */
    private LayoutVideolist07Binding(@NonNull ConstraintLayout rootView, @NonNull VideoView view1,
            @NonNull VideoView view2, @NonNull VideoView view3, @NonNull VideoView view4,
            @NonNull VideoView view5, @NonNull VideoView view6, @NonNull VideoView view7) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideolist07Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideolist07Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater: the parent only supplies layout params
        // here, and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.layout_videolist_07, parent, false);
        // When true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideolist07Binding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that could not be found.
        int id;
        // A break from any check below lands after the block with id naming the missing view, so
        // one throw handles all seven cases.
        missingId: {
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

            // Arguments follow the constructor's parameter order; since all are VideoView,
            // swapping two would still compile and bind the wrong views.
            return new LayoutVideolist07Binding((ConstraintLayout) rootView, view1, view2, view3,
                    view4, view5, view6, view7);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if only view_5 is absent, id is R.id.view_5 here and the message ends with
        // that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
