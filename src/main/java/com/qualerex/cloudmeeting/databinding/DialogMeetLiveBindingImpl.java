/*
 * Concrete binding for dialog_meet_live: sViewsWithIds tells mapBindings which of 21 slots each
 * ID'd view goes in, and the private constructor casts those slots into the base-class fields.
 * Slot 0 is the root ConstraintLayout and is kept privately. With no variables or observed fields,
 * the dirty mask has one bit, which only records that the first pass is pending, and
 * executeBindings just clears it.
 */
package com.qualerex.cloudmeeting.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualerex.cloudmeeting.R;

public class DialogMeetLiveBindingImpl extends DialogMeetLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Assigns slots 1 to 20 in layout order; slot 0 is the root and needs no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.tv_title_1, 2);
        sViewsWithIds.put(R.id.tv_qingxidu, 3);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.ll_480, 4);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.ll_720, 5);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.iv_left, 6);
        sViewsWithIds.put(R.id.tv_left, 7);
        sViewsWithIds.put(R.id.tv_dec_left, 8);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.iv_right, 9);
        sViewsWithIds.put(R.id.tv_right, 10);
        sViewsWithIds.put(R.id.tv_dec_right, 11);
        sViewsWithIds.put(R.id.tv_start, 12);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.group_1, 13);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.tv_title_2, 14);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.iv_QR, 15);
        sViewsWithIds.put(R.id.fl_big_QR, 16);
        sViewsWithIds.put(R.id.tv_1, 17);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.tv_tip, 18);
        sViewsWithIds.put(R.id.tv_end, 19);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.group_2, 20);
    }
    /**
     * The root view from slot 0; the base class has no field for it.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public DialogMeetLiveBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus the 20 IDs listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogMeetLiveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. The slot order here is scrambled relative to the IDs because it
        // follows the base constructor's alphabetical parameters: slot 16 becomes flBigQR, slot 13
        // becomes group1 and slot 1 becomes topBar.
        super(bindingComponent, root, 0
            , (com.qualerex.ui_controls.ImgTextView) bindings[16]
            , (android.support.constraint.Group) bindings[13]
            , (android.support.constraint.Group) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (com.qualerex.ui_controls.ImgTextView) bindings[4]
            , (com.qualerex.ui_controls.ImgTextView) bindings[5]
            , (com.qualerex.ui_controls.DialogTopBar) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so any invalidation sets the mask to exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any id without storing it; the layout declares no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no field change is ever relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Updates no views; clearing the mask is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
