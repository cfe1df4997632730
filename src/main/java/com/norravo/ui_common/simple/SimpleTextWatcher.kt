/*
 * Open no-op TextWatcher: every callback ignores its arguments, including null text, so an
 * instance attached as is changes nothing, and a subclass adds behaviour by overriding a single
 * method.
 */
package com.norravo.ui_common.simple

import android.text.Editable
import android.text.TextWatcher

/**
 * Empty implementations of every callback, so a subclass overrides only the ones it needs.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
