/*
 * Contract between a whiteboard view and its controller. The view asks the first three methods
 * whether marks can be made and whose marks to draw. It reports each added, deleted, modified or
 * moved element through the other four, naming the board by TabID and the page by index.
 */
package com.norravo.meeting.kwhiteboard;

import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WBElementPos;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * What a whiteboard view asks of the board control behind it: whether marking is on, whose marks
 * to show, and the element changes drawn on the view.
 */
public interface WBControlInterface {
    boolean isMarking();

    boolean isLocal();

    /** The member whose marks alone are shown. */
    short showTermID();

    void addElement(TabID wbId, int iPage, WBElementData element);

    void delElement(TabID wbId, int iPage, List<ElementID> eIDs, @Nullable Short opId);

    void modifyElement(TabID wbId, int iPage, WBElementData element);

    void moveElement(TabID wbId, int iPage, List<WBElementPos> epos);
}
