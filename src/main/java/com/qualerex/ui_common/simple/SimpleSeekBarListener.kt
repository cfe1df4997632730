/*
 * No-op implementation of all three SeekBar.OnSeekBarChangeListener callbacks, open so subclasses
 * override only the ones they need.
 */
package com.qualerex.ui_common.simple

import android.widget.SeekBar

open class SimpleSeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
