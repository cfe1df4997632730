/*
 * Detects main-thread stalls by timing batches of frames. A self-reposting Choreographer callback
 * closes a measurement window every 20 frames and opens a new one. Closing a window of one second
 * or more reports its whole seconds to the listener and logs every thread's stack. While a window
 * stays open, a runnable on the "block_monitor" thread logs stack dumps at doubling intervals.
 * start() must run on a Looper thread because Choreographer.getInstance() is per-thread.
 */
package com.norravo.ui_common.apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BlockDetectUtil {
    public static void setBlockListener(IBlockListener listener) {
        BlockMonitor.sInstance.setBlockListener(listener);
    }

    public static void start() {
        // The callback reposts itself on each frame, so one start keeps it running until stop
        // removes it.
        Choreographer.getInstance().postFrameCallback(choreographerCb);
        MainLoopBlockCheck.sInstance.start();
    }

    public static void stop() {
        Choreographer.getInstance().removeFrameCallback(choreographerCb);
        // Closing the open window here can still report a block measured up to now.
        BlockMonitor.sInstance.removeMonitor();
    }

    // Every 20 frames the block monitor is reset; if a frame takes too long, the monitor fires.
    private static Choreographer.FrameCallback choreographerCb = new Choreographer.FrameCallback() {
            long lastFrameTimeNanos = 0;
            long currentFrameTimeNanos = 0;
            long frameNum = 0;

            @Override
            public void doFrame(long frameTimeNanos) {
                frameNum++;
                // On the first frame there is no earlier timestamp, so the difference is zero.
                if (lastFrameTimeNanos == 0) {
                    lastFrameTimeNanos = frameTimeNanos;
                }
                currentFrameTimeNanos = frameTimeNanos;
                long diff = currentFrameTimeNanos - lastFrameTimeNanos;
                long diffMs = TimeUnit.MILLISECONDS.convert(diff, TimeUnit.NANOSECONDS);
                lastFrameTimeNanos = currentFrameTimeNanos;

                // Example: 20 frames spanning 1500 ms close with 1500/1000 = 1, so onBlock(1)
                // fires. At 60 fps, about 333 ms gives 0 and nothing fires.
                if (frameNum >= 20) {
                    frameNum = 0;
                    // Removing first cancels the queued watchdog runnable before a new one is
                    // posted, so only one copy runs.
                    BlockMonitor.sInstance.removeMonitor();
                    BlockMonitor.sInstance.startMonitor();
                }

                // A Choreographer callback fires once, so it must be reposted for the next frame.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };

    private static class MainLoopBlockCheck {
        private static MainLoopBlockCheck sInstance = new MainLoopBlockCheck();

        private Handler mHandler = new Handler(Looper.getMainLooper());
        private long mLastTime = 0;

        void start() {
            mHandler.post(mRefreshTask);
        }

        private Runnable mRefreshTask = new Runnable() {
                public void run() {
                    long diff = System.currentTimeMillis() - mLastTime;
                    long remain = diff / 1000;

                    mLastTime = System.currentTimeMillis();
                    // Reposts every 1000 ms on the main looper, so mLastTime tracks the last time
                    // the main thread ran this task.
                    mHandler.postDelayed(mRefreshTask, 1000);
                }
            };
    }

    public interface IBlockListener {
        public void onBlock(long block_secs);
    }

    private static class BlockMonitor {
        private static BlockMonitor sInstance = new BlockMonitor();
        /**
         * Guards removeMonitor, so closing a window that never opened neither reports nor cancels
         * anything.
         */
        private volatile boolean mIsStartMonitor = false;
        private HandlerThread mBlockThread = new HandlerThread("block_monitor");
        private Handler mBlockHandler;
        private long mStartMs = 0;
        private long mBlockCheckStepTime = 1000;
        private IBlockListener mBlockListener = null;

        private BlockMonitor() {
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // usable at once.
            mBlockThread.start();
            mBlockHandler = new Handler(mBlockThread.getLooper());
        }

        void setBlockListener(IBlockListener listener) {
            mBlockListener = listener;
        }

        void startMonitor() {
            mBlockCheckStepTime = 1000;
            // A normal window closes before this first check, and removeCallbacks cancels it.
            mBlockHandler.postDelayed(mBlockHandlerRunnable, 1000);
            mIsStartMonitor = true;
            mStartMs = System.currentTimeMillis();
        }

        void removeMonitor() {
            if (mIsStartMonitor) {
                autoHandleBlock();
                mBlockHandler.removeCallbacks(mBlockHandlerRunnable);
            }
            mIsStartMonitor = false;
        }

        /**
         * Runs on the thread calling removeMonitor, not on block_monitor. Integer division
         * truncates: 2999 ms gives 2.
         */
        private void autoHandleBlock() {
            long stopMs = System.currentTimeMillis();
            long diffMs = stopMs - mStartMs;
            long block_secs = diffMs/1000;

            if (block_secs >= 1) {
                IBlockListener listener = mBlockListener;
                if (listener != null) {
                    listener.onBlock(block_secs);
                }
                printAllThread();
            }
        }

        // Re-schedules itself with a doubling delay; dumps threads while the delay is between 2s and 16s.
        private Runnable mBlockHandlerRunnable = new Runnable() {
                public void run() {
                    // Checks run 1, 2, 4, 8, 16 and 32 s after the window opens. Dumps happen at
                    // 2, 4, 8 and 16 s and not after.
                    if (mBlockCheckStepTime >= 2000 && mBlockCheckStepTime <= 16000) {
                        printAllThread();
                    }
                    mBlockHandler.postDelayed(mBlockHandlerRunnable, mBlockCheckStepTime);
                    mBlockCheckStepTime += mBlockCheckStepTime;
                }
            };

        private void printAllThread() {
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            Looper mainLooper = Looper.getMainLooper();
            // Adds or replaces the main looper thread's entry, so it is included.
            map.put(mainLooper.getThread(), mainLooper.getThread().getStackTrace());

            StringBuilder sb = new StringBuilder();
            for (Thread thread : map.keySet()) {
                // The stack is captured again here, so it reflects the moment of printing rather
                // than the map's value.
                StackTraceElement[] stackTraceElements = thread.getStackTrace();
                sb.append("threadName=")
                    .append(thread.getName())
                    .append("|Priority=")
                    .append(thread.getPriority())
                    .append(": ");

                for (int i = 0; i < stackTraceElements.length; i ++) {
                    sb.append(stackTraceElements[i].toString()).append("\n\t");
                }

                Log.w("BlockDetectUtil", sb.toString());
                sb.setLength(0);
            }
        }
    }
}
