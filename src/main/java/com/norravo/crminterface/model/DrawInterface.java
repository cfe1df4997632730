/*
 * Redraw hook, with a form limited to the region x, y, w, h.
 */
package com.norravo.crminterface.model;

public interface DrawInterface {
    void update(int x, int y, int w, int h);

    void update();
}
