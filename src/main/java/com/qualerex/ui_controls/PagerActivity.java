/*
 * An activity base that feeds a ViewPager from an in-memory list of PageView objects through a
 * single adapter. Pages are added with addPager, which notifies the adapter. setViewPager must be
 * called before any page-navigation method, because those read mViewPager directly.
 */
package com.qualerex.ui_controls;

import com.norravo.ui_controls.BaseActivity;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * support view pager
 */
public class PagerActivity extends BaseActivity{
    protected ViewPager mViewPager = null;
    private ArrayList<PageView> mPagerViewList = new ArrayList<>();
    /**
     * Each page is its own key. instantiateItem adds the list entry at that position to the
     * container and returns it, and destroyItem removes it again without destroying it.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return mPagerViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mPagerViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mPagerViewList.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return mPagerViewList.get(position);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls destroy on every page but keeps them all in the list and the adapter.
     */
    protected void destroyPagers() {
        // destroy pagers
        for(PageView pager : mPagerViewList) {
            pager.destroy();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void setViewPager(int viewPagerId) {
        ViewPager viewPager = findViewById(viewPagerId);
        setViewPager(viewPager);
    }

    protected void addPager(PageView pager) {
        mPagerViewList.add(pager);
        mPagerAdapter.notifyDataSetChanged();
    }

    protected void setCurrentPage(int index, boolean immediate) {
        mViewPager.setCurrentItem(index, immediate);
    }

    /**
     * Maps the pager's current index back into the list, so it expects at least one page to have
     * been added.
     */
    protected PageView getCurrentPageView() {
        int index = mViewPager.getCurrentItem();
        return mPagerViewList.get(index);
    }

    protected PageView getPageView(int index) {
        return mPagerViewList.get(index);
    }
}
