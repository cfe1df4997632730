/*
 * Exposes FragmentDocBoardBinding.inflate as a function value that takes an inflater, an optional
 * parent and an attach flag, and returns the board's view binding.
 */
package com.norravo.meeting.kwhiteboard

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norravo.cloudmeeting.databinding.FragmentDocBoardBinding

internal object DocBoardBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDocBoardBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = FragmentDocBoardBinding.inflate(inflater, parent, attachToParent)
}
