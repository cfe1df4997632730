/*
 * Declares the static native entry points for the whiteboard: creating, closing, renaming and
 * listing boards keyed by a TabID, sizing the shared container, and adding, changing, moving,
 * deleting and querying elements on a numbered page. Further calls import pages and drive
 * thumbnails, the current page, scale, rotation, the hotspot and marks. The class keeps no Java
 * state, and every method is native, so each call goes straight to native code and throws
 * UnsatisfiedLinkError until the library that implements it is loaded.
 */
package com.norravo.crminterface;

import com.norravo.crminterface.model.ElementID;
import com.norravo.crminterface.model.PageData;
import com.norravo.crminterface.model.Size;
import com.norravo.crminterface.model.TabID;
import com.norravo.crminterface.model.WBElementData;
import com.norravo.crminterface.model.WBElementPos;
import com.norravo.crminterface.model.WB_ROTATE_TYPE;
import com.norravo.crminterface.model.WB_SCALE_TYPE;
import com.norravo.crminterface.model.WhiteBoardDescribe;

import java.util.List;

public final class CRMeetingWhiteBoard {
	/**
	 * The private constructor keeps the class from being instantiated, since all of its members
	 * are static.
	 */
	private CRMeetingWhiteBoard() {}
	
	public static native void 			create(final WhiteBoardDescribe wbPara);
	public static native void 			close(final TabID tabBoardId);
	public static native void 			changeName(final TabID tabBoardId, final String name);
	public static native List<WhiteBoardDescribe> getWhiteBoardDescribes();
	public static native void 			setContainerSize(final Size size);
	public static native Size 			getContainerSize();
	
	/**
	 * Element calls address a board by its TabID and then a page by its int id, so both must refer
	 * to the same board.
	 */
	public static native void 			addElement(final TabID tabBoardId, final int pageId, final WBElementData element);
	public static native void 			modifyElement(final TabID tabBoardId, final int pageId, final WBElementData element);
	/**
	 * Deletion works on a batch, so several elements on one page go in a single call.
	 */
	public static native void 			delElement(final TabID tabBoardId, final int pageId, final List<ElementID> elements);
	public static native ElementID 		createElemId();									// 创建元素ID
	public static native void 			moveElement(final TabID tabBoardId, final int pageId, final List<WBElementPos> elementPos);
	public static native void 			importPage(final TabID tabBoardId, final List<PageData> pageData);
	public static native void 			queryPageElementByIDs(final TabID tabBoardId, final int pageId, List<ElementID> elements);
	
	public static native void 			showThumPage(final TabID tabBoardId, final boolean showThum);
	/**
	 * The current page, its index and the total page count are passed together in one call.
	 */
	public static native void 			setCurrentPage(final TabID tabBoardId, final int currentPage, final int pageIndex, final int totalPageCount);
	public static native void 			changeScale(final TabID tabBoardId, final WB_SCALE_TYPE scaleType);
	public static native void 			changeRatote(final TabID tabBoardId, final WB_ROTATE_TYPE rotateType);
	public static native void 			setHotspot(final TabID tabBoardId, final int pageId, final int cursorX, final int cursorY);
	public static native void 			setMarkTerms(final TabID tabBoardId, final boolean setMark);

	
}
