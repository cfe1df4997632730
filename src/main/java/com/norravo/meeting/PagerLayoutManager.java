/*
 * Lays out full-size pages in a horizontal RecyclerView and can block swipes toward the previous
 * or next page. scrollHorizontallyBy keeps a running offset, scrollWidth, and drops any scroll
 * step that would carry it onto the side of a disabled direction. scrollPage moves that offset by
 * one view width, and resetScrollWidth returns it to zero. A PagerManagerCallback can veto
 * scrolling through isScrollEnable and turn on zoom through getZoomEnable, while
 * canScrollHorizontally reads only the local flag.
 */
package com.norravo.meeting;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.tool.CRLog;

public class PagerLayoutManager extends LinearLayoutManager {

    private String LOG_TAG = "PagerLayoutManager";
    private boolean enableScrollPrev = true;
    private boolean enableScrollNext = true;
    private boolean scrollEnable = true;
    private int scrollWidth = 0;
    private PagerManagerCallback mPagerManagerCallback = null;

    /**
     * Lets the page currently shown decide whether the pager may scroll and whether touches go to
     * zooming first.
     */
    public interface PagerManagerCallback {
        boolean isScrollEnable();
        boolean zoomEnable();
    }

    public PagerLayoutManager(Context context) {
       super(context,LinearLayoutManager.HORIZONTAL,false);
    }

    public void setLogTAG(String tag){
        LOG_TAG = tag;
    }
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children default to the full size of the RecyclerView, so each item fills one page.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    public void setScrollEnable(boolean enable){
        // Repeated calls with the same value return early, so only real changes are logged.
        if(scrollEnable==enable){
            return;
        }
        scrollEnable = enable;
        CRLog.i("%s setScrollEnable enable:%s",LOG_TAG,enable?"true":"false");
    }

    public void setPagerManagerCallback(PagerManagerCallback callback){
        mPagerManagerCallback = callback;
    }

    public boolean isScrollEnable(){
        // The callback can only veto: a false from it wins, otherwise the local flag decides.
        if(mPagerManagerCallback != null && !mPagerManagerCallback.isScrollEnable()){
            return false;
        }
        return scrollEnable;
    }

    public boolean getZoomEnable(){
        return mPagerManagerCallback != null && mPagerManagerCallback.zoomEnable();
    }

    public boolean isEnableScrollPrev(){
        return enableScrollPrev;
    }
    public boolean isEnableScrollNext(){
        return enableScrollNext;
    }
    @Override
    public boolean canScrollHorizontally() {
        return scrollEnable;
    }
    public void setEnableScrollPrev(boolean enable){
        enableScrollPrev = enable;
    }
    public void setEnableScrollNext(boolean enable){
        enableScrollNext = enable;
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int tmp = 0;
        if(canScrollHorizontally()){
            scrollWidth += dx;
            // The whole step is refused, not clipped. With next disabled and scrollWidth -30, a dx
            // of 40 would reach 10, so none of it is applied, not even the 30 that stays on the
            // allowed side.
            if((scrollWidth<0&&!enableScrollPrev)||(scrollWidth>0&&!enableScrollNext)){
                // scrolling toward a disabled direction: undo and block it
                scrollWidth -= dx;
                tmp = 0;
            }else{
                tmp = dx;
            }
        }
        // When scrolling is off or blocked, super receives 0 and nothing moves.
        return super.scrollHorizontallyBy(tmp, recycler, state);
    }

    public void resetScrollWidth() {
        scrollWidth = 0;
    }

    public void scrollPage(boolean scrolllToNext){
        if(scrolllToNext){
            // Adjusts the running offset by one full view width in the chosen direction, which
            // changes whether later steps fall on the previous or next side.
            scrollWidth += getWidth();
        }else{
            scrollWidth -= getWidth();
        }
    }
}
