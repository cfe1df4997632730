/*
 * Every method of QualerexVideoMgrExtraCallback is given an empty body, so an event a subclass
 * does not override is dropped. A new interface method needs an empty override here too, or
 * subclasses stop compiling.
 */
package com.qualerex.cloudroomvideosdk;

import com.qualerex.cloudroomvideosdk.QualerexVideoMgrExtra.QualerexVideoMgrExtraCallback;

/**
 * QualerexVideoMgrExtraCallback with every event ignored: a screen overrides only the events it handles.
 */
public abstract class CRMgrExtraCallback implements QualerexVideoMgrExtraCallback {
    @Override
    public void notifySupportRecordUpload(boolean supportRecordUpload) {
    }

    @Override
    public void uploadRecordFileErr(String filePathName, int err) {
    }

    /**
     * Upload progress and state changes are identified only by the file path, which a receiver
     * matches against its own records.
     */
    @Override
    public void notifyRecordFileUploadProgress(String filePathName, int percent) {
    }

    @Override
    public void notifyRecordFileStateChanged(String filePathName, int progress) {
    }

    @Override
    public void notifyRecordFileRemoved(String filePathName) {
    }
}
