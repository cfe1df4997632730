/*
 * One directory listing: the entries, the folder path stack, a total count, a tip text and flags
 * for what the current folder permits.
 */
package com.norravo.crminterface;

import java.util.List;

public class DirListContent {
    public int               TotalCount = 0;
    public List<DirListPath> PathStack = null;
    public List<DirListFile> List = null;
    public String            Tips = "";
    public boolean           AllowUploadToCurrentFolder = true;
    public boolean AllowCreateFolderToCurrentFolder = true;
    public boolean AllowCreateFileToCurrentFolder = true;
}
