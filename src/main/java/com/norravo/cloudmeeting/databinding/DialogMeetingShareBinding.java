/*
 * Binds the dialog_meeting_share layout, with a LinearLayout root, to seven TextViews. inflate
 * produces the view tree and hands it to bind. bind resolves each ID in turn, throws at the first
 * absent one, and only then builds the instance, so every public field is non-null.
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
 * Binding for R.layout.dialog_meeting_share.
 */
public final class DialogMeetingShareBinding implements ViewBinding {

    /**
     * Root of the bound tree, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The seven TextView fields are final and set only by the constructor, which receives them
     * from bind after the null checks.
     */
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvDocOpened;

    @NonNull
    public final TextView tvPersonal;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPhoto;

    @NonNull
    public final TextView tvWb;

    /**
     * Only bind calls this constructor, so the arguments are already verified.
     */
    private DialogMeetingShareBinding(@NonNull LinearLayout rootView,
                                      @NonNull TextView tvCancel,
                                      @NonNull TextView tvCompany,
                                      @NonNull TextView tvDocOpened,
                                      @NonNull TextView tvPersonal,
                                      @NonNull TextView tvPhone,
                                      @NonNull TextView tvPhoto,
                                      @NonNull TextView tvWb) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvCompany = tvCompany;
        this.tvDocOpened = tvDocOpened;
        this.tvPersonal = tvPersonal;
        this.tvPhone = tvPhone;
        this.tvPhoto = tvPhoto;
        this.tvWb = tvWb;
    }

    /**
     * Returns the root typed as LinearLayout instead of the plain View declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the result is always the layout root. Attaching happens through
     * addView only when attachToParent is true, and then parent must not be null.
     */
    @NonNull
    public static DialogMeetingShareBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_meeting_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeetingShareBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the exception names the view that failed.
        int id;

        id = R.id.tvCancel;
        // The result is cast to TextView at this assignment, so a view of another type under this
        // ID throws a ClassCastException.
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            // Never returns, so a missing view stops bind before the later lookups run.
            break_missing_id(rootView, id);
        }

        id = R.id.tvCompany;
        TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
        if (tvCompany == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvDocOpened;
        TextView tvDocOpened = ViewBindings.findChildViewById(rootView, id);
        if (tvDocOpened == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvPersonal;
        TextView tvPersonal = ViewBindings.findChildViewById(rootView, id);
        if (tvPersonal == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvPhone;
        TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvPhone == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvPhoto;
        TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
        if (tvPhoto == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvWb;
        TextView tvWb = ViewBindings.findChildViewById(rootView, id);
        if (tvWb == null) {
            break_missing_id(rootView, id);
        }

        // Cast after all seven lookups succeed. A root that is not a LinearLayout throws a
        // ClassCastException.
        return new DialogMeetingShareBinding((LinearLayout) rootView,
                tvCancel,
                tvCompany,
                tvDocOpened,
                tvPersonal,
                tvPhone,
                tvPhoto,
                tvWb);
    }

    /**
     * Resolves the numeric ID to its full resource name for the message, for example ending in
     * id/tvWb when that view is absent.
     */
    private static void break_missing_id(@NonNull View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
