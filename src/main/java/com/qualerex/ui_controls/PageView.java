/*
 * Abstract base for pages hosted in a pager. Subclasses supply a tab id, sub-page info and
 * cleanup, and may override the click and activity-result hooks, which by default do not handle
 * the event. The hosting Activity is captured once at construction through a weak reference, so
 * the page does not keep it alive. getUriFilePath resolves a document, content or file Uri to a
 * filesystem path by querying the media or downloads providers for their data column, and returns
 * null when nothing matches.
 */
package com.qualerex.ui_controls;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.norravo.crminterface.model.TabID;

import java.lang.ref.WeakReference;

/**
 * Base view for pages shown in a ViewPager
 */
public abstract class PageView extends ConstraintLayout {
    /**
     * Set from outside through setPageMsgHandler and null until then, so subclasses must check it
     * before posting.
     */
    protected Handler mPageMsgHandler = null;

    private WeakReference<Activity> mActivityReference = null;

    public PageView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates layoutId into this view before init, so subclasses can find children as soon as
     * super returns.
     */
    public PageView(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        init();
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only an Activity context is kept. Any other context leaves the reference null, and
     * getActivity then returns null.
     */
    private void init() {
        Context context = getContext();
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            mActivityReference = new WeakReference<>(activity);
        }
    }

    /**
     * Returns null both when the context was not an Activity and when the Activity has been
     * collected.
     */
    protected Activity getActivity() {
        if(mActivityReference == null)
            return null;
        return mActivityReference.get();
    }

    /**
     * tab id of this page
     */
    public abstract TabID getTabPageID();

    /**
     * to check bHaveSubPages and get sub tab id
     */
    public abstract boolean bHaveSubPages();
    public abstract TabID getCurSubTabID();

    /**
     *  to destroy page
     */
    public abstract void destroy();

    /**
     *  to notify the page view button clicked
     * @param v View
     * @param vid ViewId
     * @return true - event intercepted, false - not intercepted
     */
    public boolean onViewClick(View v, int vid) {
        return false;
    }

    /**
     * call when page view onActivityResult
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** set page message handler
     */
    public void setPageMsgHandler(Handler handler) {
        mPageMsgHandler = handler;
    }

    /**
     * get file path by URI
     */
    protected String getUriFilePath(Uri uri){
        String filePath = null;
        Context context = getContext();

        // Document Uris on API 19 and later are checked first. A document Uri from any other
        // authority falls through with a null path.
        if(Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)){
            //如果是document类型的Uri，则通过document id来进行处理
            String docId = DocumentsContract.getDocumentId(uri);
            if("com.android.providers.media.documents".equals(uri.getAuthority())){
                //使用':'分割
                String[] split = docId.split(":");
                // Example: docId video:42 picks the video table with selection _id=42. Any type
                // other than video or audio searches the images table.
                String type = split[0];
                String id = split[1];
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if("video".equals(type)){
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }else if("audio".equals(type)){
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String sel = MediaStore.Images.Media._ID + "=" + id;
                // Looks in the table matching the document type.
                filePath = getPathFromUri(context, mediaUri, sel);
            }else if("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                // Ids with a "raw:" prefix carry the path; other non-numeric ids give no path.
                if(docId.startsWith("raw:")){
                    filePath = docId.substring("raw:".length());
                }else{
                    try {
                        // The numeric id is appended to the public downloads Uri and looked up
                        // through its data column.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),Long.valueOf(docId));
                        filePath = getPathFromUri(context, contentUri, null);
                    } catch (NumberFormatException e) {
                        filePath = null;
                    }
                }
            }
        }else if("content".equalsIgnoreCase(uri.getScheme())){
            filePath = getPathFromUri(context, uri, null);
        }else if("file".equalsIgnoreCase(uri.getScheme())){
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * get file path by URI
     */
    private String getPathFromUri(Context context, Uri uri, String selection) {
        String path = null;

        // Only the DATA column is projected. The first row's value is the path, and an empty
        // result or a null cursor gives null.
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
