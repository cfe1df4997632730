/*
 * Binds the dialog_meeting_more layout, whose root is a LinearLayout, to one nested LinearLayout
 * named llMore and sixteen TextViews. Inflation and binding are separate steps. inflate produces
 * the hierarchy, and bind walks it once, resolving each of the seventeen IDs in a fixed order and
 * throwing at the first one it cannot find. The constructor is private and receives only views
 * that bind has verified. Callers therefore read fields that are never null and show the menu
 * through getRoot().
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
 * Binding for R.layout.dialog_meeting_more.
 */
public final class DialogMeetingMoreBinding implements ViewBinding {

    /**
     * Root LinearLayout, returned by getRoot. It is a separate view from llMore, which bind finds
     * beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested container, looked up and cast like the TextViews. A view under this ID that is not
     * a LinearLayout throws a ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout llMore;

    /**
     * The TextView fields are final and set once. Their non-null guarantee holds only for
     * instances created through bind.
     */
    @NonNull
    public final TextView tvAI;

    @NonNull
    public final TextView tvBeauty;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCaptiion;

    @NonNull
    public final TextView tvFloatShow;

    @NonNull
    public final TextView tvFloatVideo;

    @NonNull
    public final TextView tvIM;

    @NonNull
    public final TextView tvInterpreter;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvLive;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView tvRollCall;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final TextView tvTranscripts;

    @NonNull
    public final TextView tvVirBg;

    @NonNull
    public final TextView tvVote;

    /**
     * Private constructor, called only from bind with seventeen children already checked plus the
     * root. It only assigns the fields.
     */
    private DialogMeetingMoreBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout llMore,
                                     @NonNull TextView tvAI,
                                     @NonNull TextView tvBeauty,
                                     @NonNull TextView tvCancel,
                                     @NonNull TextView tvCaptiion,
                                     @NonNull TextView tvFloatShow,
                                     @NonNull TextView tvFloatVideo,
                                     @NonNull TextView tvIM,
                                     @NonNull TextView tvInterpreter,
                                     @NonNull TextView tvInvite,
                                     @NonNull TextView tvLive,
                                     @NonNull TextView tvRecord,
                                     @NonNull TextView tvRollCall,
                                     @NonNull TextView tvSetting,
                                     @NonNull TextView tvTranscripts,
                                     @NonNull TextView tvVirBg,
                                     @NonNull TextView tvVote) {
        this.rootView = rootView;
        this.llMore = llMore;
        this.tvAI = tvAI;
        this.tvBeauty = tvBeauty;
        this.tvCancel = tvCancel;
        this.tvCaptiion = tvCaptiion;
        this.tvFloatShow = tvFloatShow;
        this.tvFloatVideo = tvFloatVideo;
        this.tvIM = tvIM;
        this.tvInterpreter = tvInterpreter;
        this.tvInvite = tvInvite;
        this.tvLive = tvLive;
        this.tvRecord = tvRecord;
        this.tvRollCall = tvRollCall;
        this.tvSetting = tvSetting;
        this.tvTranscripts = tvTranscripts;
        this.tvVirBg = tvVirBg;
        this.tvVote = tvVote;
    }

    /**
     * Covariant override returning LinearLayout, so LinearLayout methods can be called on the root
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For callers that want a detached root: there is no parent and no attaching.
     */
    @NonNull
    public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMeetingMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The third argument is always false, so the inflater returns the layout root rather than
        // the parent. parent may still shape layout params. The manual addView below then attaches
        // only when asked, and it needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.dialog_meeting_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMeetingMoreBinding bind(@NonNull View rootView) {
        // Records the ID under lookup, so the missing-view message reports the right resource.
        int id;

        id = R.id.llMore;
        // The search goes beneath rootView. The generic result is cast at this assignment, so a
        // mismatched view type throws here rather than yielding null.
        LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
        if (llMore == null) {
            // Ends bind at once with a NullPointerException. Later IDs in the list are never
            // checked once one is missing.
            break_missing_id(rootView, id);
        }

        // The remaining sixteen lookups follow the same pattern, in the order the constructor
        // takes its arguments.
        id = R.id.tvAI;
        TextView tvAI = ViewBindings.findChildViewById(rootView, id);
        if (tvAI == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvBeauty;
        TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
        if (tvBeauty == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvCancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvCaptiion;
        TextView tvCaptiion = ViewBindings.findChildViewById(rootView, id);
        if (tvCaptiion == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvFloatShow;
        TextView tvFloatShow = ViewBindings.findChildViewById(rootView, id);
        if (tvFloatShow == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvFloatVideo;
        TextView tvFloatVideo = ViewBindings.findChildViewById(rootView, id);
        if (tvFloatVideo == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvIM;
        TextView tvIM = ViewBindings.findChildViewById(rootView, id);
        if (tvIM == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvInterpreter;
        TextView tvInterpreter = ViewBindings.findChildViewById(rootView, id);
        if (tvInterpreter == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvInvite;
        TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
        if (tvInvite == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvLive;
        TextView tvLive = ViewBindings.findChildViewById(rootView, id);
        if (tvLive == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvRecord;
        TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
        if (tvRecord == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvRollCall;
        TextView tvRollCall = ViewBindings.findChildViewById(rootView, id);
        if (tvRollCall == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvSetting;
        TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
        if (tvSetting == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvTranscripts;
        TextView tvTranscripts = ViewBindings.findChildViewById(rootView, id);
        if (tvTranscripts == null) {
            break_missing_id(rootView, id);
        }

        id = R.id.tvVirBg;
        TextView tvVirBg = ViewBindings.findChildViewById(rootView, id);
        if (tvVirBg == null) {
            break_missing_id(rootView, id);
        }

        // Last of the seventeen lookups. Reaching the return below means every child was found.
        id = R.id.tvVote;
        TextView tvVote = ViewBindings.findChildViewById(rootView, id);
        if (tvVote == null) {
            break_missing_id(rootView, id);
        }

        // The root cast comes only after all children resolve. A root that is not a LinearLayout
        // throws a ClassCastException here.
        return new DialogMeetingMoreBinding((LinearLayout) rootView,
                llMore,
                tvAI,
                tvBeauty,
                tvCancel,
                tvCaptiion,
                tvFloatShow,
                tvFloatVideo,
                tvIM,
                tvInterpreter,
                tvInvite,
                tvLive,
                tvRecord,
                tvRollCall,
                tvSetting,
                tvTranscripts,
                tvVirBg,
                tvVote);
    }

    /**
     * Always throws, with the resource name in package:type/entry form, for example ending in
     * id/tvVote when that view is absent.
     */
    private static void break_missing_id(@NonNull View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
