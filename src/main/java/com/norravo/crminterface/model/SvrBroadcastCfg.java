/*
 * Server broadcast settings: a layout type (interaction by default) and a size.
 */
package com.norravo.crminterface.model;

public class SvrBroadcastCfg {
    public LIVE_LAYOUT_TYPE layoutType = LIVE_LAYOUT_TYPE.LAYOUT_INTERACTION;
    public Size size;
}
