/*
 * Inflates or wraps the dialog_meet_share3 layout and keeps typed references to its root
 * ConstraintLayout and twelve child views: five ImageViews and seven TextViews. Both inflate
 * overloads end in bind, which looks up each child by its R.id and stops with a
 * NullPointerException at the first one that is absent. Only after every lookup succeeds does bind
 * call the private constructor, so every instance a caller receives has all fields set.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * Binding for R.layout.dialog_meet_share3.
 */
public final class DialogMeetShare3Binding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public view fields are set once in the constructor and never replaced, and bind has
     * checked each one for null before construction.
     */
    @NonNull
    public final ImageView btnCopy;

    @NonNull
    public final ImageView btnEmail;

    @NonNull
    public final ImageView btnMsg;

    @NonNull
    public final ImageView btnQQ;

    @NonNull
    public final ImageView btnWeChat;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvQQ;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWeChat;

    /**
     * Only bind calls this constructor, after it has checked every argument, so the constructor
     * just stores the references.
     */
    private DialogMeetShare3Binding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView btnCopy,
                                    @NonNull ImageView btnEmail,
                                    @NonNull ImageView btnMsg,
                                    @NonNull ImageView btnQQ,
                                    @NonNull ImageView btnWeChat,
                                    @NonNull TextView tvCancel,
                                    @NonNull TextView tvCopy,
                                    @NonNull TextView tvMsg,
                                    @NonNull TextView tvQQ,
                                    @NonNull TextView tvTip,
                                    @NonNull TextView tvTitle,
                                    @NonNull TextView tvWeChat) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnEmail = btnEmail;
        this.btnMsg = btnMsg;
        this.btnQQ = btnQQ;
        this.btnWeChat = btnWeChat;
        this.tvCancel = tvCancel;
        this.tvCopy = tvCopy;
        this.tvMsg = tvMsg;
        this.tvQQ = tvQQ;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvWeChat = tvWeChat;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, for a root that the caller places itself, for
     * example as a dialog's content view.
     */
    @NonNull
    public static DialogMeetShare3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeetShare3Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passes false to the inflater so that it returns the layout's own root rather than the
        // parent, which is the view bind needs. A parent, when given, only supplies layout params.
        // Attaching is done by hand below, so attachToParent set to true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_meet_share3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeetShare3Binding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the failure path names exactly the view that
        // was missing.
        int id;

        id = R.id.btnCopy;
        // The generic result is cast to ImageView here, so a view of another type under this ID
        // fails with a ClassCastException instead of returning null.
        ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
        if (btnCopy == null) {
            // Never returns normally, so the first absent ID ends bind and the later IDs are not
            // checked.
            break_missing_id(rootView, id);
        }

        id = R.id.btnEmail;
        ImageView btnEmail = ViewBindings.findChildViewById(rootView, id);
        if (btnEmail == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.btnMsg;
        ImageView btnMsg = ViewBindings.findChildViewById(rootView, id);
        if (btnMsg == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.btnQQ;
        ImageView btnQQ = ViewBindings.findChildViewById(rootView, id);
        if (btnQQ == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.btnWeChat;
        ImageView btnWeChat = ViewBindings.findChildViewById(rootView, id);
        if (btnWeChat == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvCancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvCopy;
        TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
        if (tvCopy == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvMsg;
        TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
        if (tvMsg == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvQQ;
        TextView tvQQ = ViewBindings.findChildViewById(rootView, id);
        if (tvQQ == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvTip;
        TextView tvTip = ViewBindings.findChildViewById(rootView, id);
        if (tvTip == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvWeChat;
        TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
        if (tvWeChat == null) {
            break_missing_id(rootView, id);
        }

        // This cast runs only after all twelve lookups succeed. It throws a ClassCastException if
        // the view passed in is not a ConstraintLayout, for example when bind is called on a view
        // from another layout.
        return new DialogMeetShare3Binding((ConstraintLayout) rootView,
                btnCopy, btnEmail, btnMsg, btnQQ, btnWeChat, tvCancel, tvCopy, tvMsg, tvQQ, tvTip, tvTitle, tvWeChat);
    }

    private static void break_missing_id(@NonNull View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
