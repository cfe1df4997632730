/*
 * An empty class with no state or behaviour of its own.
 */
package com.norravo.crminterface.model;

public class CameraParams {
}
