/*
 * Declares a callback with two onDataChanged overloads, one taking a single message info and one
 * taking an ArrayList of them.
 */
package com.norravo.meeting.imui;

import com.norravo.crminterface.model.OutIMMsgInfo;

import java.util.ArrayList;

public interface IMMsgHelperCallback {
    void onDataChanged(OutIMMsgInfo msgInfo);
    void onDataChanged(ArrayList<OutIMMsgInfo> msgArrayList);
}
