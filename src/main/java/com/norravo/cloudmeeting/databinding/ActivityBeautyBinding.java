/*
 * Binds the activity_beauty layout. inflate creates the layout from R.layout.activity_beauty and
 * passes its root to bind, which resolves 20 child views by ID and returns a binding only if every
 * one is present. Most of the views form seven ImageView and TextView pairs that share a suffix
 * (Bigeye, Blusher, Lipstick, None, Smooth, Thinface, White). Alongside them are ivBack, tvBeauty,
 * a Group, a horizontal scroll container, a SeekBar and a VideoUIView. A missing view makes bind
 * throw a NullPointerException naming the first absent ID in its alphabetical lookup order.
 */
package com.norravo.cloudmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.VideoUIView;

/**
 * Fields are public final and non-null once constructed, since the private constructor is reached
 * only after bind has checked each view.
 */
public final class ActivityBeautyBinding implements ViewBinding {

    /**
     * Cast from the View given to bind; a layout whose top element is not a ConstraintLayout fails
     * with ClassCastException, but only once all the children have been found.
     */
    private final ConstraintLayout rootView;

    /**
     * ConstraintLayout Group, so a visibility change made on it applies to every view it
     * references, and one call shows or hides that whole set.
     */
    public final Group groupSb;

    public final ImageView ivBack;

    /**
     * 大眼效果
     */
    public final ImageView ivBigeye;

    /**
     * 腮红效果
     */
    public final ImageView ivBlusher;

    /**
     * 口红效果
     */
    public final ImageView ivLipstick;

    /**
     * 无效果
     */
    public final ImageView ivNone;

    /**
     * 磨皮效果
     */
    public final ImageView ivSmooth;

    /**
     * 瘦脸效果
     */
    public final ImageView ivThinface;

    /**
     * 美白效果
     */
    public final ImageView ivWhite;

    /**
     * Typed as HorizontalScrollView; if the element with this ID changes class in the layout, the
     * implicit cast in bind throws ClassCastException.
     */
    public final HorizontalScrollView llBeauty;

    /**
     * bind only locates this SeekBar; its range and listeners come from the layout or are set by
     * callers.
     */
    public final SeekBar sbBeauty;

    public final TextView tvBeauty;

    public final TextView tvBigeye;

    public final TextView tvBlusher;

    public final TextView tvLipstick;

    public final TextView tvNone;

    public final TextView tvSmooth;

    public final TextView tvThinface;

    public final TextView tvWhite;

    /**
     * Last of the lookups, so it is checked only after all 19 earlier views were found.
     */
    public final VideoUIView videoView;

    /**
     * Private and reached only from bind. Its 21 parameters are positional, and most are ImageView
     * or TextView, so reordering them without matching the call in bind would compile yet wire the
     * wrong views.
     */
    private ActivityBeautyBinding(ConstraintLayout rootView, Group groupSb, ImageView ivBack,
                                  ImageView ivBigeye, ImageView ivBlusher, ImageView ivLipstick,
                                  ImageView ivNone, ImageView ivSmooth, ImageView ivThinface,
                                  ImageView ivWhite, HorizontalScrollView llBeauty, SeekBar sbBeauty,
                                  TextView tvBeauty, TextView tvBigeye, TextView tvBlusher,
                                  TextView tvLipstick, TextView tvNone, TextView tvSmooth,
                                  TextView tvThinface, TextView tvWhite, VideoUIView videoView) {
        this.rootView = rootView;
        this.groupSb = groupSb;
        this.ivBack = ivBack;
        this.ivBigeye = ivBigeye;
        this.ivBlusher = ivBlusher;
        this.ivLipstick = ivLipstick;
        this.ivNone = ivNone;
        this.ivSmooth = ivSmooth;
        this.ivThinface = ivThinface;
        this.ivWhite = ivWhite;
        this.llBeauty = llBeauty;
        this.sbBeauty = sbBeauty;
        this.tvBeauty = tvBeauty;
        this.tvBigeye = tvBigeye;
        this.tvBlusher = tvBlusher;
        this.tvLipstick = tvLipstick;
        this.tvNone = tvNone;
        this.tvSmooth = tvSmooth;
        this.tvThinface = tvThinface;
        this.tvWhite = tvWhite;
        this.videoView = videoView;
    }

    /**
     * Returns the ConstraintLayout passed to bind, narrowed from the View that ViewBinding
     * requires.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attach: the root gets no LayoutParams, so its layout_ attributes take
     * effect only once it is placed in a parent.
     */
    public static ActivityBeautyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static ActivityBeautyBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself, which bind must
        // cast; parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_beauty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only beneath root, so attaching it to parent does not widen the lookups.
        return bind(root);
    }

    /**
     * Each lookup must succeed before the next one runs; the first null ends the chain, and id
     * still holds that ID for the error message.
     */
    public static ActivityBeautyBinding bind(View rootView) {
        int id = R.id.groupSb;
        // Generic return, so this assignment casts: a view with this ID but the wrong class throws
        // ClassCastException instead of being reported as missing.
        Group groupSb = ViewBindings.findChildViewById(rootView, id);
        if (groupSb != null) {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = R.id.ivBigeye;
                ImageView ivBigeye = ViewBindings.findChildViewById(rootView, id);
                if (ivBigeye != null) {
                    id = R.id.ivBlusher;
                    ImageView ivBlusher = ViewBindings.findChildViewById(rootView, id);
                    if (ivBlusher != null) {
                        id = R.id.ivLipstick;
                        ImageView ivLipstick = ViewBindings.findChildViewById(rootView, id);
                        if (ivLipstick != null) {
                            id = R.id.ivNone;
                            ImageView ivNone = ViewBindings.findChildViewById(rootView, id);
                            if (ivNone != null) {
                                id = R.id.ivSmooth;
                                ImageView ivSmooth = ViewBindings.findChildViewById(rootView, id);
                                if (ivSmooth != null) {
                                    id = R.id.ivThinface;
                                    ImageView ivThinface = ViewBindings.findChildViewById(rootView, id);
                                    if (ivThinface != null) {
                                        id = R.id.ivWhite;
                                        ImageView ivWhite = ViewBindings.findChildViewById(rootView, id);
                                        if (ivWhite != null) {
                                            id = R.id.llBeauty;
                                            HorizontalScrollView llBeauty = ViewBindings.findChildViewById(rootView, id);
                                            if (llBeauty != null) {
                                                id = R.id.sbBeauty;
                                                SeekBar sbBeauty = ViewBindings.findChildViewById(rootView, id);
                                                if (sbBeauty != null) {
                                                    id = R.id.tvBeauty;
                                                    TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvBeauty != null) {
                                                        id = R.id.tvBigeye;
                                                        TextView tvBigeye = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvBigeye != null) {
                                                            id = R.id.tvBlusher;
                                                            TextView tvBlusher = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvBlusher != null) {
                                                                id = R.id.tvLipstick;
                                                                TextView tvLipstick = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvLipstick != null) {
                                                                    id = R.id.tvNone;
                                                                    TextView tvNone = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvNone != null) {
                                                                        id = R.id.tvSmooth;
                                                                        TextView tvSmooth = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvSmooth != null) {
                                                                            id = R.id.tvThinface;
                                                                            TextView tvThinface = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvThinface != null) {
                                                                                id = R.id.tvWhite;
                                                                                TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvWhite != null) {
                                                                                    id = R.id.videoView;
                                                                                    VideoUIView videoView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (videoView != null) {
                                                                                        // The only place an instance is created; every
                                                                                        // argument has already passed its null check.
                                                                                        return new ActivityBeautyBinding((ConstraintLayout) rootView, groupSb, ivBack, ivBigeye, ivBlusher, ivLipstick, ivNone, ivSmooth, ivThinface, ivWhite, llBeauty, sbBeauty, tvBeauty, tvBigeye, tvBlusher, tvLipstick, tvNone, tvSmooth, tvThinface, tvWhite, videoView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the int ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if ivLipstick were removed from the layout, the lookups stop right after
        // ivBlusher, and the message ends with the resource name for R.id.ivLipstick.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
