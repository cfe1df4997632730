package com.norravo.crminterface;

/**
 * Results of cloud disk requests (see CRCloudDisk). transfType is the ordinal of ReqType,
 * cloudDiskErr one of CloudDiskErr, and reqID the id the request returned.
 */
public interface CRCloudDiskCallback {
    /**
     * A request ended; dirListRslt holds the listing (DirListRslt as JSON) for RT_DirList.
     */
    void reqRslt(int transfType, int cloudDiskErr, String reqID, String dirListRslt);

    /**
     * Progress of a transfer: pos bytes of size done.
     */
    void reqProgress(int transfType, String reqID, long pos, long size);
}
