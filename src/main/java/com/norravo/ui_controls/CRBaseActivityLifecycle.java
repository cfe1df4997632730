/*
 * Declares one hook run when its owning base activity is destroyed.
 */
package com.norravo.ui_controls;

public interface CRBaseActivityLifecycle {
    public void baseActivityOnDestroy();
}
