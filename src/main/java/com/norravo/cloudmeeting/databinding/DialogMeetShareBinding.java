/*
 * Wraps the dialog_meet_share layout: it inflates it if needed, then finds thirteen child views
 * under a ConstraintLayout root, five ImageViews and eight TextViews including tvEmail. Control
 * always goes from inflate to bind to the private constructor. bind fails fast on the first
 * missing ID, so a returned instance never holds a null view. Callers attach or display getRoot()
 * and wire listeners through the public final fields.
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
 * Binding for R.layout.dialog_meet_share.
 */
public final class DialogMeetShareBinding implements ViewBinding {

    /**
     * Root view of the layout, reached only via getRoot. The child fields below all sit somewhere
     * beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and is filled once by the constructor from the result of bind, so
     * it stays valid as long as the inflated hierarchy lives.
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
    public final TextView tvEmail;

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
     * Private, so bind is the only way to obtain an instance. The arguments arrive already
     * non-null in the same order as the fields.
     */
    private DialogMeetShareBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView btnCopy,
                                   @NonNull ImageView btnEmail,
                                   @NonNull ImageView btnMsg,
                                   @NonNull ImageView btnQQ,
                                   @NonNull ImageView btnWeChat,
                                   @NonNull TextView tvCancel,
                                   @NonNull TextView tvCopy,
                                   @NonNull TextView tvEmail,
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
        this.tvEmail = tvEmail;
        this.tvMsg = tvMsg;
        this.tvQQ = tvQQ;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvWeChat = tvWeChat;
    }

    /**
     * Overrides the interface method with a covariant ConstraintLayout return.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. The root is then detached and has no
     * parent layout params.
     */
    @NonNull
    public static DialogMeetShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeetShareBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is told never to attach, so it always returns the inflated root itself.
        // When attachToParent is true, addView does the attaching afterwards, and a null parent
        // then throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_meet_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeetShareBinding bind(@NonNull View rootView) {
        // Reused for each lookup so the error message always refers to the ID that was just
        // searched.
        int id;

        id = R.id.btnCopy;
        // Searches the descendants of rootView for the ID. The assignment casts the result to
        // ImageView, so a wrong view type throws a ClassCastException here.
        ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
        if (btnCopy == null) {
            // Throws immediately, so views later in this sequence are not looked up when an
            // earlier one is missing.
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

        // Lookups run in a fixed order, and the first failure decides which ID appears in the
        // exception message.
        id = R.id.tvEmail;
        TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
        if (tvEmail == null) {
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

        // The root cast happens after all thirteen children are found. Passing a view whose root
        // is not a ConstraintLayout therefore throws a ClassCastException at this point.
        return new DialogMeetShareBinding((ConstraintLayout) rootView,
                btnCopy,
                btnEmail,
                btnMsg,
                btnQQ,
                btnWeChat,
                tvCancel,
                tvCopy,
                tvEmail,
                tvMsg,
                tvQQ,
                tvTip,
                tvTitle,
                tvWeChat);
    }

    /**
     * Turns the numeric ID into its package:type/entry resource name, so the message shows which
     * entry, such as id/tvEmail, is absent.
     */
    private static void break_missing_id(@NonNull View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
