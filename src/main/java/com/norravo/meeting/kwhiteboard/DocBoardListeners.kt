/*
 * Small listeners that the document board fragment hands to its list, member picker, options
 * sheet, format popup and save action. Each passes the user's choice to DocBoardControl, to the
 * fragment's views, or nowhere. ScrollListener turns scrolling into page changes on the current
 * sub tab's board; the others are function objects invoked with the picked value.
 */
package com.norravo.meeting.kwhiteboard

import androidx.recyclerview.widget.RecyclerView
import com.norravo.crminterface.CRMeeting
import com.norravo.crminterface.CRMeetingSync
import com.norravo.crminterface.model.LocMemberData
import com.norravo.crminterface.model.TabID
import com.norravo.crminterface.model.WB_BOARD_DOCTYPE
import com.norravo.crminterface.model.WhiteBoardDescribe

/**
 * Follows the document list while it is scrolled: the page that crosses the middle of the list
 * becomes the board's current page.
 */
class ScrollListener(private val fragment: DocBoardFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolls while the fragment is not in front, or before the SDK is initialised, change no
        // page.
        if (!fragment.isResumed || fragment.isRemoving || fragment.isHidden || !CRMeeting.hasInit()) {
            return
        }
        // Works on the board of the current sub tab; without a description for it nothing changes.
        val wbDec = DocBoardControl.getWBDesc(CRMeetingSync.getCurrentSubTabID()) ?: return
        (recyclerView.layoutManager as DocBoardFragment.CustomLayoutManager?)?.apply {
            val firstPos = findFirstVisibleItemPosition()
            val lastPos = findLastVisibleItemPosition()
            val firstChild = findViewByPosition(firstPos)
            val lastChild = findViewByPosition(lastPos)

            val recycleHeight = recyclerView.height
            // With a list 1000 px high the middle is 500; scrolling down, a last page whose top is
            // at 480 becomes current, and one at 520 does not.
            if (dy > 0) {
                // Scrolling down, the last visible page becomes current once its top passes above
                // the middle of the list.
                if (lastChild != null && lastChild.top < recycleHeight / 2) {
                    // The page is set only when it differs, so further scrolling does not resend
                    // the same page.
                    if (wbDec.curPage != lastPos) {
                        setPage(wbDec, lastPos)
                    }
                }
            }
            // A dy of 0 sets no page.
            if (dy < 0) {
                // Scrolling up, the first visible page becomes current once its bottom is still
                // below the middle of the list.
                if (firstChild != null && firstChild.bottom > recycleHeight / 2) {
                    if (wbDec.curPage != firstPos) {
                        setPage(wbDec, firstPos)
                    }
                }
            }
        }
    }

    // Animated PPT pages get Int.MAX_VALUE for both step arguments; all other types get 0.
    private fun setPage(wbDec: WhiteBoardDescribe, page: Int) {
        if (wbDec.docType == WB_BOARD_DOCTYPE.WD_PPTANIM)
            DocBoardControl.setCurrentPage(wbDec.wID, page, Int.MAX_VALUE, Int.MAX_VALUE)
        else
            DocBoardControl.setCurrentPage(wbDec.wID, page, 0, 0)
    }
}

/**
 * The member picked to mark alone; nothing picked changes nothing.
 */
object SelectMemberListener : (LocMemberData?) -> Unit {
    override fun invoke(member: LocMemberData?) {
        member?.let { DocBoardControl.setAloneMarker(it.termId) }
    }
}

/**
 * The options sheet handles its entries itself; nothing more is done with the entry chosen.
 */
object MarkMoreDialogListener : (Int) -> Unit {
    override fun invoke(id: Int) {
    }
}

/**
 * Pen size and colour picked in the format popup go to the board; the popup shows this member's
 * colour in the yellow slot, so the pick is converted back before it is stored.
 */
class FormatPopListener(
    private val wbDesc: WhiteBoardDescribe,
    private val fragment: DocBoardFragment
) : (Int, Int) -> Unit {
    override fun invoke(pixel: Int, color: Int) {
        wbDesc.elementPixel = pixel
        // A colour found in colorConvertMap is stored as its mapped value; any other colour is
        // stored as picked.
        wbDesc.elementColor = DocColorUtil.colorConvertMap[color] ?: color
        // The format button's top icon changes only if drawableMap has an icon for the stored
        // colour, and only while the fragment's binding exists.
        DocColorUtil.drawableMap[wbDesc.elementColor]?.let {
            fragment.binding?.ivFormat?.setTopDrawable(it)
        }
    }
}

/**
 * Saving a board as a file needs no follow-up by default: DocSaveHelper reports the result
 * itself.
 */
object DefaultSaveDocAsListener : (TabID?, Boolean) -> Unit {
    override fun invoke(tabID: TabID?, success: Boolean) {
    }
}
