/*
 * Enumerates three request kinds, named for directory listing, upload and download.
 */
package com.norravo.crminterface;

public enum ReqType {
    RT_DirList,
    RT_Upload,
    RT_Download
}
