/*
 * Wraps the login screen's view tree in one object holding a typed reference to each required
 * view. inflate builds the tree from R.layout.activity_login and passes its root to bind. bind can
 * also be called on a tree inflated elsewhere. bind looks up every required child by id and wraps
 * the included title section in its own binding. It either returns a fully populated instance or
 * throws, naming the first view it could not find.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPwd;

    /**
     * Not a plain view: bind wraps the child found under R.id.titleLayout with
     * ItemTitleBinding.bind, so the title's inner views are reached through this object.
     */
    @NonNull
    public final ItemTitleBinding titleLayout;

    @NonNull
    public final TextView tvForgetPwd;

    @NonNull
    public final BlueBtn tvLogin;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so no field of a
     * constructed instance is null.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
            @NonNull EditText etPwd, @NonNull ItemTitleBinding titleLayout,
            @NonNull TextView tvForgetPwd, @NonNull BlueBtn tvLogin, @NonNull TextView tvRegister,
            @NonNull View view1, @NonNull View view2) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPwd = etPwd;
        this.titleLayout = titleLayout;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the parent only supplies layout
        // parameters and attachment happens just below. With attachToParent true the parent must
        // be non-null, or addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. A break on the first null therefore leaves id holding that
        // view's id and jumps past the return to the throw. Lookups run in a fixed order, so when
        // several views are absent only the first is named.
        missingId: {
            id = R.id.etAccount;
            // The search covers the views below rootView, not rootView itself, and yields null
            // when no descendant has the id.
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.etPwd;
            EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

            id = R.id.tvForgetPwd;
            TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPwd == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            BlueBtn tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ActivityLoginBinding((LinearLayout) rootView, etAccount, etPwd,
                    binding_titleLayout, tvForgetPwd, tvLogin, tvRegister, view1, view2);
        }
        // getResourceName maps the numeric id back to its full name. For example, it gives
        // com.norravo.cloudmeeting:id/etPwd when the password field is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
