/*
 * No-op implementation of every TabLayout.OnTabSelectedListener callback; subclass it and override
 * only the tab events you handle.
 */
package com.qualerex.ui_common.simple

import android.support.design.widget.TabLayout

open class SimpleTabSelectedListener : TabLayout.OnTabSelectedListener {


    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {

    }

}
