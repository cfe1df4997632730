/*
 * Default screen share encoding limits: frame rate, bit rate and quality qp.
 */
package com.norravo.crminterface.model;

public class ScreenShareCfg {
    public int maxFps = 8;
    public int maxBps = 800000;
    public int qp = 24;              //质量qp，质量由高到低0-51
}
