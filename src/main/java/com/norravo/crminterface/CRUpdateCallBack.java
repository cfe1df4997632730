package com.norravo.crminterface;

public interface CRUpdateCallBack {
	/**
	 * Returns true if the update to newVersion, offered at url, should be applied.
	 */
	public boolean bNeedUpdate(String newVersion, String url);
}
