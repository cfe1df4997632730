/*
 * Listing result: a status code and messages wrapping a DirListContent that is null by default.
 */
package com.norravo.crminterface;

public class DirListRslt {
    public int Code = 0;
    public DirListContent Content = null;
    public String              Message = "Ok";
    public String            DisplayMsg = "Ok";
    public String                TaskId = "";
}
