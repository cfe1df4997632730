/*
 * Debounces notifyDataSetChanged on the main looper. After a quiet period the first call notifies
 * at once, and later calls collapse into one notify 300ms after the last call. A reset task
 * restores immediate mode 300ms after each notify. For example, calls at t=0, 100 and 200 notify
 * at 0, then once at 500, and the next call after 800 notifies at once again.
 */
package com.norravo.ui_controls

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    private var resetFirstCallRunnable: Runnable? = null
    private val DEBOUNCE_DELAY = 300L // 防抖延迟300ms
    private val RESET_DELAY = 300L // 重置状态延迟300ms
    private var isFirstCall = true // 标记是否为第一次调用

    /**
     * 智能防抖的notify方法
     * 使用handler防抖逻辑
     * 第一次调用直接执行，后续调用进行防抖
     */
    fun smartNotifyDataSetChanged() {
        // 清除之前的重置任务
        resetFirstCallRunnable?.let { handler.removeCallbacks(it) }

        // Cancelling the reset above keeps a burst of calls in debounce mode, so isFirstCall
        // cannot flip back mid-burst.
        if (isFirstCall) {
            // 第一次调用，直接执行
            notifyDataSetChanged()
            isFirstCall = false

            // 启动重置timer，在RESET_DELAY后重置状态
            postFirstCallRunnable()
        } else {
            // 后续调用，进行防抖处理
            pendingRunnable?.let { handler.removeCallbacks(it) }

            pendingRunnable = Runnable {
                notifyDataSetChanged()
                // 执行后也重新启动重置timer
                postFirstCallRunnable()
            }
            // Each call replaces the pending task, so only the last call in a burst notifies.
            handler.postDelayed(pendingRunnable!!, DEBOUNCE_DELAY)
        }
    }

    private fun postFirstCallRunnable() {
        resetFirstCallRunnable = Runnable {
            isFirstCall = true
        }
        handler.postDelayed(resetFirstCallRunnable!!, RESET_DELAY)
    }

    /**
     * 立即执行notifyDataSetChanged
     * 清除所有pending的防抖任务
     */
    fun notifyImmediate() {
        // Drops any pending debounced notify, because this notify already covers it.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        resetFirstCallRunnable?.let { handler.removeCallbacks(it) }
        notifyDataSetChanged()
        isFirstCall = true
    }

    /**
     * 重置防抖状态
     * 清除所有pending任务并重置首次调用标记
     */
    fun resetSmartNotify() {
        // Nothing is notified here; pending changes are discarded rather than flushed.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        resetFirstCallRunnable?.let { handler.removeCallbacks(it) }
        isFirstCall = true
    }

}
