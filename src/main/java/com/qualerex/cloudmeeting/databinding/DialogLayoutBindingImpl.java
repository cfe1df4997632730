/*
 * Concrete binding for dialog_layout: two static tables tell mapBindings which view goes in which
 * of 10 slots, and the private constructor casts those slots into the base-class fields. A long
 * mask of dirty flags tracks pending work. A change reported for either included binding sets one
 * bit, invalidateAll sets bit 2 and forwards to both children, and executeBindings clears the mask
 * and then runs the children's pending bindings. The layout has no variables of its own, so a
 * rebind here only propagates to the included video and track layouts.
 */
package com.qualerex.cloudmeeting.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualerex.cloudmeeting.R;

public class DialogLayoutBindingImpl extends DialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 10 slots as mapBindings; slot 1, the FrameLayout, holds
        // item_video_layout in slot 3 and item_track_layout in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"item_video_layout", "item_track_layout"},
            new int[] {3, 4},
            new int[] {R.layout.item_video_layout,
                R.layout.item_track_layout});
        // Maps view IDs to slots 2 and 5 to 9; slots 0 and 1 have no entry here, and the
        // constructor clears their tags after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_loop, 2);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.tv_video_layout, 6);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.v_video, 7);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.tv_track_layout, 8);
        sViewsWithIds.put(com.qualerex.CloudMeeting.R.id.v_track_layout, 9);
    }

    public DialogLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-element array indexed by slot, and the private constructor reads
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two cases in onFieldChange. The casts must
        // follow the base constructor's parameter order, for example slot 5 becomes ivClose and
        // slot 8 becomes tvTrackLayout.
        super(bindingComponent, root, 2
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (com.qualerex.ui_controls.ImgTextView) bindings[5]
            , (com.qualerex.cloudmeeting.databinding.ItemTrackLayoutBinding) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            , (com.qualerex.cloudmeeting.databinding.ItemVideoLayoutBinding) bindings[3]
            );
        this.container.setTag(null);
        this.flLayout.setTag(null);
        setRootTag(root);
        // Called last so the first frame binds everything. The mDirtyFlags initializer has already
        // run after super(), so the all-ones value is replaced by 0x4 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags, which hasPendingBindings, onFieldChange and executeBindings also
        // touch.
        synchronized(this) {
                // Bit 2 belongs to no field in the flag mapping; it only makes the mask non-zero
                // so a rebind is pending.
                mDirtyFlags = 0x4L;
        }
        videoLayout.invalidateAll();
        trackLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own mask, so a pending change in either child also
        // counts as pending here.
        if (videoLayout.hasPendingBindings()) {
            return true;
        }
        if (trackLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoLayout.setLifecycleOwner(lifecycleOwner);
        trackLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Reports success for any id without storing anything, because the layout declares no
            // variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is trackLayout and 1 is videoLayout, matching bits 0x1 and 0x2; any other
        // id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTrackLayout((com.qualerex.cloudmeeting.databinding.ItemTrackLayoutBinding) object, fieldId);
            case 1 :
                return onChangeVideoLayout((com.qualerex.cloudmeeting.databinding.ItemVideoLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackLayout(com.qualerex.cloudmeeting.databinding.ItemTrackLayoutBinding TrackLayout, int fieldId) {
        // Only field id 0 marks the binding dirty. For example, a mask of 0x4 becomes 0x5, and
        // true asks for a rebind.
        switch (fieldId) {
            // 0 is the "all properties" field id
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVideoLayout(com.qualerex.cloudmeeting.databinding.ItemVideoLayoutBinding VideoLayout, int fieldId) {
        // Same pattern as the track case but with bit 0x2; a mask of 0x5 becomes 0x7.
        switch (fieldId) {
            // 0 is the "all properties" field id
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, so a change reported while they execute sets bits
            // again instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs videoLayout's pending bindings before trackLayout's.
        executeBindingsOn(videoLayout);
        executeBindingsOn(trackLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackLayout
        flag 1 (0x2L): videoLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
