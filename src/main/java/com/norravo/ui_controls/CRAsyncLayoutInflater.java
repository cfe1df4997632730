/*
 * Wraps AsyncLayoutInflater, which inflates on a background thread and delivers the result on the
 * main thread. Each inflate wraps the caller's listener in one that checks two cancel markers
 * before forwarding the view. mCanceled is cleared by the next inflate, so the per-call snapshot
 * of mCancelCount is what keeps an older pending result dropped once a newer inflate has started
 * after a cancel.
 */
package com.norravo.ui_controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

/**
 * AsyncLayoutInflater that remembers which layout it inflates and can be cancelled: after
 * cancel() the result of a pending inflate is dropped instead of reaching the listener.
 * Must be created and used on the main thread.
 */
public class CRAsyncLayoutInflater {
    private final AsyncLayoutInflater mInflater;
    private int mLayoutId = 0;
    private boolean mCanceled = false;
    private int mCancelCount = 0;

    public CRAsyncLayoutInflater(@NonNull Context context) {
        mInflater = new AsyncLayoutInflater(context);
    }

    /**
     * The layout of the last inflate call, 0 before any.
     */
    public int getLayoutId() {
        return mLayoutId;
    }

    public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent,
                        @NonNull final AsyncLayoutInflater.OnInflateFinishedListener callback) {
        mLayoutId = resid;
        // A new request clears the flag, so from here on only the counter can stop earlier
        // requests.
        mCanceled = false;
        // For example, inflate A captures 0, cancel raises the count to 1, and inflate B captures
        // 1 and clears the flag; A's result then sees 0 ≠ 1 and is dropped, while B's is
        // delivered.
        final int cancelCount = mCancelCount;
        mInflater.inflate(resid, parent, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                if (mCanceled || cancelCount != mCancelCount) {
                    return;
                }
                callback.onInflateFinished(view, resid, parent);
            }
        });
    }

    public void cancel() {
        mCanceled = true;
        mCancelCount++;
    }
}
