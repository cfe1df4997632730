/*
 * Gathers the views of the activity_meet_detail layout into one object so callers reach each by a
 * typed field. inflate creates the tree and hands its root to bind. bind performs nineteen lookups
 * by id in a fixed order, wraps the title section in an ItemTitleBinding, and passes everything to
 * the private constructor. If any lookup fails, bind throws instead of returning, so a returned
 * binding has every field set. The two Group fields let callers change the visibility of several
 * views at once.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.ui_controls.BlueBtn;
import com.norravo.ui_controls.MultiBtnText;

public final class ActivityMeetDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BlueBtn btnEnter;

    /**
     * Typed as MultiBtnText, like the three item fields below. The lookup in bind assigns the
     * found view to this type, so the layout must use that class under these ids or the assignment
     * throws ClassCastException.
     */
    @NonNull
    public final MultiBtnText btnQr;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view
     * it references, so showing or hiding that set is one call on this field.
     */
    @NonNull
    public final Group gPwd;

    /**
     * Another Group; the views it references change visibility together in the same way.
     */
    @NonNull
    public final Group groupPeriod;

    @NonNull
    public final MultiBtnText itemHostName;

    @NonNull
    public final MultiBtnText itemId;

    @NonNull
    public final MultiBtnText itemPwd;

    /**
     * Built from the child under R.id.titleLayout, so the title's own views are reached through
     * this nested binding instead of a raw view.
     */
    @NonNull
    public final ItemTitleBinding titleLayout;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvPeroidType;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvSubject;

    @NonNull
    public final TextView tvTimes;

    @NonNull
    public final View vDotLine;

    @NonNull
    public final View vPwd;

    /**
     * Only bind calls this, after all nineteen lookups succeeded. The argument order here must
     * match the call at the end of bind, since several parameters share the TextView type and a
     * swap would not fail to compile.
     */
    private ActivityMeetDetailBinding(@NonNull LinearLayout rootView, @NonNull BlueBtn btnEnter,
            @NonNull MultiBtnText btnQr, @NonNull Group gPwd, @NonNull Group groupPeriod,
            @NonNull MultiBtnText itemHostName, @NonNull MultiBtnText itemId,
            @NonNull MultiBtnText itemPwd, @NonNull ItemTitleBinding titleLayout,
            @NonNull TextView tvDuration, @NonNull TextView tvEndDate, @NonNull TextView tvEndTime,
            @NonNull TextView tvPeroidType, @NonNull TextView tvStartDate,
            @NonNull TextView tvStartTime, @NonNull TextView tvState, @NonNull TextView tvSubject,
            @NonNull TextView tvTimes, @NonNull View vDotLine, @NonNull View vPwd) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
        this.btnQr = btnQr;
        this.gPwd = gPwd;
        this.groupPeriod = groupPeriod;
        this.itemHostName = itemHostName;
        this.itemId = itemId;
        this.itemPwd = itemPwd;
        this.titleLayout = titleLayout;
        this.tvDuration = tvDuration;
        this.tvEndDate = tvEndDate;
        this.tvEndTime = tvEndTime;
        this.tvPeroidType = tvPeroidType;
        this.tvStartDate = tvStartDate;
        this.tvStartTime = tvStartTime;
        this.tvState = tvState;
        this.tvSubject = tvSubject;
        this.tvTimes = tvTimes;
        this.vDotLine = vDotLine;
        this.vPwd = vPwd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer LinearLayout, the view an activity hands to setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityMeetDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeetDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; the parent, when given, only resolves layout
        // parameters. Attachment follows below and needs a non-null parent when attachToParent is
        // true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_meet_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeetDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the next id before searching. A break therefore leaves id on the first
        // view not found, and control drops to the throw after this block, skipping the return.
        // With several views absent, only the earliest in this order is reported.
        missingId: {
            id = R.id.btnEnter;
            BlueBtn btnEnter = ViewBindings.findChildViewById(rootView, id);
            if (btnEnter == null) {
                break missingId;
            }

            id = R.id.btnQr;
            MultiBtnText btnQr = ViewBindings.findChildViewById(rootView, id);
            if (btnQr == null) {
                break missingId;
            }

            id = R.id.gPwd;
            // A Group is found by id like any view. findChildViewById descends through the
            // children of rootView but never matches rootView itself.
            Group gPwd = ViewBindings.findChildViewById(rootView, id);
            if (gPwd == null) {
                break missingId;
            }

            id = R.id.groupPeriod;
            Group groupPeriod = ViewBindings.findChildViewById(rootView, id);
            if (groupPeriod == null) {
                break missingId;
            }

            id = R.id.itemHostName;
            MultiBtnText itemHostName = ViewBindings.findChildViewById(rootView, id);
            if (itemHostName == null) {
                break missingId;
            }

            id = R.id.itemId;
            MultiBtnText itemId = ViewBindings.findChildViewById(rootView, id);
            if (itemId == null) {
                break missingId;
            }

            id = R.id.itemPwd;
            MultiBtnText itemPwd = ViewBindings.findChildViewById(rootView, id);
            if (itemPwd == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Wrapped right after its null check; the resulting binding, not the raw view, is what
            // the constructor receives.
            ItemTitleBinding binding_titleLayout = ItemTitleBinding.bind(titleLayout);

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvEndTime;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tvPeroidType;
            TextView tvPeroidType = ViewBindings.findChildViewById(rootView, id);
            if (tvPeroidType == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tvStartTime;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tvSubject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            id = R.id.tvTimes;
            TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvTimes == null) {
                break missingId;
            }

            id = R.id.vDotLine;
            View vDotLine = ViewBindings.findChildViewById(rootView, id);
            if (vDotLine == null) {
                break missingId;
            }

            id = R.id.vPwd;
            View vPwd = ViewBindings.findChildViewById(rootView, id);
            if (vPwd == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null. The cast requires the
            // layout root to be a LinearLayout, or it throws ClassCastException.
            return new ActivityMeetDetailBinding((LinearLayout) rootView, btnEnter, btnQr, gPwd,
                    groupPeriod, itemHostName, itemId, itemPwd, binding_titleLayout, tvDuration,
                    tvEndDate, tvEndTime, tvPeroidType, tvStartDate, tvStartTime, tvState,
                    tvSubject, tvTimes, vDotLine, vPwd);
        }
        // Turns the id left by the failed step into its full resource name. For example, if
        // tvState is absent, the message ends with com.norravo.cloudmeeting:id/tvState.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
