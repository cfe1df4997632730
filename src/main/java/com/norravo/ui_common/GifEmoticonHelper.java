/*
 * Reads each emoticon asset once into a byte cache and turns it into a span drawable: a
 * Movie-backed GifDrawable when the bytes decode as a movie with a real size, otherwise a
 * BitmapDrawable of the first frame. A GifDrawable picks its frame from the uptime clock on every
 * draw, so animating it only takes invalidating the TextView that shows it. playGifEmoticon does
 * this with a runnable that reposts itself every FRAME_INTERVAL ms and is registered per view in
 * mPlaying. stopGifEmoticon, or a newer play call, replaces or removes that entry, and the old
 * runnable ends its chain when it sees it is no longer registered.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.norravo.tool.AndroidTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * The chat emoticons: gif assets named "N.gif", shown as drawables in text spans. A TextView
 * holding animated ones is redrawn every FRAME_INTERVAL while playGifEmoticon runs for it.
 */
public class GifEmoticonHelper {
    /**
     * Redraw period in milliseconds, so each playing view is invalidated ten times a second.
     */
    private static final long FRAME_INTERVAL = 100;

    private static GifEmoticonHelper mInstance = null;

    /**
     * Asset bytes keyed by asset name, kept for the singleton's lifetime so each gif is read from
     * assets once; only touched inside the synchronized loadAsset.
     */
    private final HashMap<String, byte[]> mGifData = new HashMap<>();
    /**
     * The runnable values hold their view only through a WeakReference, so a value never keeps its
     * own weak key alive and a dropped TextView can leave the map.
     */
    private final WeakHashMap<TextView, Runnable> mPlaying = new WeakHashMap<>();

    public static synchronized GifEmoticonHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GifEmoticonHelper();
        }
        return mInstance;
    }

    private GifEmoticonHelper() {
    }

    /**
     * A drawable of the asset sized sizeDp square; animated when the gif decodes as a movie,
     * otherwise its first frame. Null when the asset is missing.
     */
    public Drawable getGifDrawable(Context context, int sizeDp, String assetName) {
        byte[] data = loadAsset(context, assetName);
        if (data == null) {
            return null;
        }
        int size = AndroidTool.dip2px(context, sizeDp);
        Drawable drawable = null;
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        // A movie with zero width or height is refused because GifDrawable.draw divides by the
        // movie's size to scale it.
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            drawable = new GifDrawable(movie);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        if (drawable != null) {
            // ImageSpan sizes itself from the drawable's bounds, so both kinds get the same square
            // whatever their intrinsic size.
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /**
     * Keeps redrawing the TextView while it shows animated emoticons, until stopGifEmoticon.
     */
    public void playGifEmoticon(final TextView textView) {
        // Stopping first means a repeated call replaces the chain instead of running two, and a
        // view whose new text has no animated spans stops being redrawn.
        stopGifEmoticon(textView);
        if (!hasAnimatedEmoticon(textView)) {
            return;
        }
        final WeakReference<TextView> viewRef = new WeakReference<>(textView);
        Runnable frame = new Runnable() {
            @Override
            public void run() {
                TextView view = viewRef.get();
                // A runnable orphaned by stop or by a newer play call finds another runnable (or
                // none) registered and returns without reposting, even if removeCallbacks did not
                // catch it.
                if (view == null || mPlaying.get(view) != this) {
                    return;
                }
                view.invalidate();
                view.postDelayed(this, FRAME_INTERVAL);
            }
        };
        mPlaying.put(textView, frame);
        textView.postDelayed(frame, FRAME_INTERVAL);
    }

    public void stopGifEmoticon(TextView textView) {
        Runnable frame = mPlaying.remove(textView);
        if (frame != null) {
            textView.removeCallbacks(frame);
        }
    }

    /**
     * Plain strings and bitmap-only emoticons never change between frames, so they need no redraw
     * chain.
     */
    private boolean hasAnimatedEmoticon(TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        ImageSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            if (span.getDrawable() instanceof GifDrawable) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing asset or a read error returns null and is not cached, so the next call tries the
     * asset again.
     */
    private synchronized byte[] loadAsset(Context context, String assetName) {
        byte[] data = mGifData.get(assetName);
        if (data != null) {
            return data;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            data = out.toByteArray();
            mGifData.put(assetName, data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws the movie frame for the current time, scaled to the bounds.
     */
    private static class GifDrawable extends Drawable {
        private final Movie mMovie;
        private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        GifDrawable(Movie movie) {
            mMovie = movie;
        }

        @Override
        public void draw(Canvas canvas) {
            int duration = mMovie.duration();
            // The frame time is uptime modulo the duration: with a duration of 800 ms and an
            // uptime of 12,345 ms the frame at 345 ms is drawn, so every drawable of the same gif
            // shows the same frame. A duration of 0 pins the movie at its first frame.
            mMovie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
            Rect bounds = getBounds();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Maps the movie's own size onto the bounds; for example, a 24-pixel gif in 60-pixel
            // bounds is scaled by 2.5.
            canvas.scale(bounds.width() / (float) mMovie.width(), bounds.height() / (float) mMovie.height());
            mMovie.draw(canvas, 0, 0, mPaint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return mMovie.width();
        }

        @Override
        public int getIntrinsicHeight() {
            return mMovie.height();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
