/*
 * Provides typed access to the dialog_secret layout: a LinearLayout root holding a WebView, three
 * TextViews and a nested LinearLayout. Callers inflate through either overload, which hands the
 * tree to bind. bind resolves each child in order and throws naming the first missing ID, so
 * holders of a binding can use every field without null checks.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;

/**
 * View binding for {@code R.layout.dialog_secret}: a WebView
 * ({@code web_serect}), a text view ({@code tv_serect}) and a button bar
 * with an agree/disagree pair ({@code btn_agree}, {@code btn_no_agree}).
 */
public final class DialogSecretBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAgree;

    @NonNull
    public final TextView btnNoAgree;

    /**
     * Snake_case IDs map to camelCase fields. For example, R.id.tv_serect fills tvSerect, and
     * btn_no_agree fills btnNoAgree.
     */
    @NonNull
    public final TextView tvSerect;

    @NonNull
    public final LinearLayout viewBtnBar;

    /**
     * Platform WebView, so the child with this ID must be a WebView or subclass, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final WebView webSerect;

    private DialogSecretBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAgree, @NonNull TextView btnNoAgree, @NonNull TextView tvSerect, @NonNull LinearLayout viewBtnBar, @NonNull WebView webSerect) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnNoAgree = btnNoAgree;
        this.tvSerect = tvSerect;
        this.viewBtnBar = viewBtnBar;
        this.webSerect = webSerect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the return is this layout's root.
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_secret, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSecretBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if several IDs are missing, btn_agree is the one named in the
            // exception.
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_no_agree;
            TextView btnNoAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnNoAgree == null) {
                break missingId;
            }

            id = R.id.tv_serect;
            TextView tvSerect = ViewBindings.findChildViewById(rootView, id);
            if (tvSerect == null) {
                break missingId;
            }

            id = R.id.view_btn_bar;
            LinearLayout viewBtnBar = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnBar == null) {
                break missingId;
            }

            id = R.id.web_serect;
            WebView webSerect = ViewBindings.findChildViewById(rootView, id);
            if (webSerect == null) {
                break missingId;
            }

            // Reached only when all five lookups return non-null. The root must be a LinearLayout
            // or this cast throws.
            return new DialogSecretBinding((LinearLayout) rootView, btnAgree, btnNoAgree, tvSerect,
                    viewBtnBar, webSerect);
        }
        // Resolves the failing ID to its resource name for the message. No binding is returned in
        // this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
