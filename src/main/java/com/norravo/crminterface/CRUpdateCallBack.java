package com.norravo.crminterface;

public interface CRUpdateCallBack {
	/**
	 * Returns true if the update at url with the given version should be applied.
	 */
	public boolean bNeedUpdate(String url, String version);
}
