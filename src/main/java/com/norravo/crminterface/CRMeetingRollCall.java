/*
 * Static native roll-call controls with no Java state; the private constructor blocks
 * instantiation.
 */
package com.norravo.crminterface;

public final class CRMeetingRollCall
{
	private CRMeetingRollCall()
	{
	}

	public static native void startRollCall();

	public static native void stopRollCall();

	public static native void confirmRollCall();

	public static native short getRollCaller();
}
