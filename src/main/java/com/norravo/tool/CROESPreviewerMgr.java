/*
 * Process-wide registry mapping OES texture IDs to their CROESPreviewer, plus one factory method
 * per preview type. Previewers add themselves in their constructor and remove themselves in
 * release(); every map access holds this object's monitor.
 */
package com.norravo.tool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CROESPreviewerMgr {
    private static final String TAG = "CROESPreviewerMgr";

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still get a
     * single instance.
     */
    private static CROESPreviewerMgr mInstance = null;
    private final HashMap<Integer, CROESPreviewer> mOESPreviewers;

    private CROESPreviewerMgr() {
        mOESPreviewers = new HashMap<>();
    }

    public synchronized static CROESPreviewerMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CROESPreviewerMgr();
        }
        return mInstance;
    }

    /**
     * The factory does not register the previewer; the constructor does that once the texture
     * exists, and the call blocks until the Surface is ready.
     */
    public CROESPreviewer createVideoPreviewer(long handlerPtr) {
        CROESPreviewer previewer = new CROESPreviewer(handlerPtr,
                CROESPreviewer.PREVIEW_TYPE.DECODER_VIDEO);
        return previewer;
    }

    public CROESPreviewer createMediaPreviewer(long handlerPtr) {
        CROESPreviewer previewer = new CROESPreviewer(handlerPtr,
                CROESPreviewer.PREVIEW_TYPE.DECODER_MEDIA);
        return previewer;
    }

    public CROESPreviewer createScreenSharePreviewer(long handlerPtr) {
        CROESPreviewer previewer = new CROESPreviewer(handlerPtr,
                CROESPreviewer.PREVIEW_TYPE.DECODER_SCREENSHARE);
        return previewer;
    }

    public CROESPreviewer createCamera1Previewer(long handlerPtr) {
        CROESPreviewer previewer = new CROESPreviewer(handlerPtr,
                CROESPreviewer.PREVIEW_TYPE.CATCH_CAMERA1);
        return previewer;
    }

    public CROESPreviewer createCamera2Previewer(long handlerPtr) {
        CROESPreviewer previewer = new CROESPreviewer(handlerPtr,
                CROESPreviewer.PREVIEW_TYPE.CATCH_CAMERA2);
        return previewer;
    }

    public synchronized CROESPreviewer getPreviewer(Integer id) {
        return mOESPreviewers.get(id);
    }

    /**
     * put replaces any previewer already stored under the same ID; the returned count is the size
     * after insertion.
     */
    protected synchronized int addPreviewer(int id, CROESPreviewer previewer) {
        mOESPreviewers.put(id, previewer);
        return mOESPreviewers.size();
    }

    /**
     * Removing an absent ID leaves the map unchanged; the returned count is what remains.
     */
    protected synchronized int removePreviewer(Integer id) {
        mOESPreviewers.remove(id);
        return mOESPreviewers.size();
    }

    /**
     * Null is ignored; release() calls back into removePreviewer, which re-enters this monitor.
     */
    protected synchronized void releasePreviewer(CROESPreviewer previewer) {
        if (previewer == null) {
            return;
        }
        previewer.release();
    }

    /**
     * release() calls removePreviewer, which changes the map, so the loop iterates over a copy
     * of the values.
     */
    public synchronized void removeAllPreviewer() {
        Collection<CROESPreviewer> collection = new ArrayList<>(mOESPreviewers.values());
        for (CROESPreviewer previewer : collection) {
            if (previewer == null) {
                continue;
            }
            previewer.release();
        }
        CRLog.i(TAG + " removeAllPreviewer:" + mOESPreviewers.size());

        // Drops any entries still present after the releases, so the map is empty afterwards.
        mOESPreviewers.clear();
    }
}
