/*
 * Serves a growing list of RecyclerView pages to a ViewPager. addPage appends a page and refreshes
 * the count. Each page view also serves as the key object the pager tracks.
 */
package com.norravo.meeting.imui

import androidx.viewpager.widget.PagerAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

class EmojiAdapter : PagerAdapter() {
    private val mList = ArrayList<RecyclerView>()

    fun addPage(recyclerView:RecyclerView){
        mList.add(recyclerView)
        notifyDataSetChanged()
    }
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getCount(): Int {
        return mList.size
    }

    /**
     * Returns the page view itself as the key, which isViewFromObject matches by equality.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mList[position],ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return mList[position]
    }

    /**
     * Only detaches the view; it stays in mList so a later instantiateItem can attach it again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(mList[position])
    }

}
