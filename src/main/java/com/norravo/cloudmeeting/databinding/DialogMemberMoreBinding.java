/*
 * Wraps an inflated dialog_member_more tree so callers reach its fifteen required children through
 * typed final fields instead of repeated findViewById calls. Both inflate overloads create the
 * tree and hand it to bind. bind looks each child up in a fixed order and either builds the
 * binding or throws, naming the first absent ID. The binding holds only references to the root and
 * the children found at bind time, so it stays meaningful only while that same view tree is in
 * use.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * View binding for {@code R.layout.dialog_member_more}.
 */
public final class DialogMemberMoreBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the view it was given to
     * LinearLayout only after every child lookup has succeeded, so a root of another type fails
     * there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The five line fields are typed as plain View. Any view carrying these IDs is accepted, and
     * callers get only View methods without a cast of their own.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final View line5;

    /**
     * Each of the ten TextView fields is filled from the R.id of the same name. Every field is
     * non-null in any binding that bind returns.
     */
    @NonNull
    public final TextView tvCam;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvChangeName;

    @NonNull
    public final TextView tvGoBackWaiting;

    @NonNull
    public final TextView tvKickout;

    @NonNull
    public final TextView tvMic;

    @NonNull
    public final TextView tvTobeAssistant;

    @NonNull
    public final TextView tvTobeHost;

    @NonNull
    public final TextView tvTransform;

    @NonNull
    public final TextView tvVideoCtrl;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling this.
     */
    private DialogMemberMoreBinding(@NonNull LinearLayout rootView, @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5, @NonNull TextView tvCam, @NonNull TextView tvCancel, @NonNull TextView tvChangeName, @NonNull TextView tvGoBackWaiting, @NonNull TextView tvKickout, @NonNull TextView tvMic, @NonNull TextView tvTobeAssistant, @NonNull TextView tvTobeHost, @NonNull TextView tvTransform, @NonNull TextView tvVideoCtrl) {
        this.rootView = rootView;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.tvCam = tvCam;
        this.tvCancel = tvCancel;
        this.tvChangeName = tvChangeName;
        this.tvGoBackWaiting = tvGoBackWaiting;
        this.tvKickout = tvKickout;
        this.tvMic = tvMic;
        this.tvTobeAssistant = tvTobeAssistant;
        this.tvTobeHost = tvTobeHost;
        this.tvTransform = tvTransform;
        this.tvVideoCtrl = tvVideoCtrl;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the root's XML layout
     * attributes are not resolved against any container, and the view is left unattached.
     */
    @NonNull
    public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMemberMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned view is this layout's own
        // root rather than parent. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.dialog_member_more, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, as long as it contains every ID below. Lookups stop
     * at the first ID that is missing.
     */
    @NonNull
    public static DialogMemberMoreBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that was not found.
        int id;
        // Labelled block. Each failed lookup breaks out to the single error path after the block,
        // and reaching the return inside means all fifteen lookups succeeded.
        missingId: {
            id = R.id.line1;
            // findChildViewById searches the views below rootView and returns null when none has
            // the ID. That null is what triggers the break.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.tvCam;
            TextView tvCam = ViewBindings.findChildViewById(rootView, id);
            if (tvCam == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvChangeName;
            TextView tvChangeName = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeName == null) {
                break missingId;
            }

            id = R.id.tvGoBackWaiting;
            TextView tvGoBackWaiting = ViewBindings.findChildViewById(rootView, id);
            if (tvGoBackWaiting == null) {
                break missingId;
            }

            id = R.id.tvKickout;
            TextView tvKickout = ViewBindings.findChildViewById(rootView, id);
            if (tvKickout == null) {
                break missingId;
            }

            id = R.id.tvMic;
            TextView tvMic = ViewBindings.findChildViewById(rootView, id);
            if (tvMic == null) {
                break missingId;
            }

            id = R.id.tvTobeAssistant;
            TextView tvTobeAssistant = ViewBindings.findChildViewById(rootView, id);
            if (tvTobeAssistant == null) {
                break missingId;
            }

            id = R.id.tvTobeHost;
            TextView tvTobeHost = ViewBindings.findChildViewById(rootView, id);
            if (tvTobeHost == null) {
                break missingId;
            }

            id = R.id.tvTransform;
            TextView tvTransform = ViewBindings.findChildViewById(rootView, id);
            if (tvTransform == null) {
                break missingId;
            }

            id = R.id.tvVideoCtrl;
            TextView tvVideoCtrl = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCtrl == null) {
                break missingId;
            }

            // The cast is needed because bind takes a general View. For example, a FrameLayout
            // root with all fifteen IDs passes every lookup but throws ClassCastException here.
            return new DialogMemberMoreBinding((LinearLayout) rootView, line1, line2, line3,
                    line4, line5, tvCam, tvCancel, tvChangeName, tvGoBackWaiting, tvKickout,
                    tvMic, tvTobeAssistant, tvTobeHost, tvTransform, tvVideoCtrl);
        }
        // Turns the numeric ID into its resource name so the message identifies the XML view. For
        // example, if line3 is absent, id still equals R.id.line3 and the name ends with id/line3.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when a required child is absent, so a partially filled binding is never
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
