package com.norravo.crminterface.model;

/**
 * Net disk error of the net disk callbacks; callers only show its name.
 * No caller names a constant.
 */
public enum NDD_EXCEPTION {

}
