/*
 * Static native mixer control: GetSvrMixerState reads the state, StartSvrMixer and
 * UpdateSvrMixerContent return a MIXER_ERR_TYPE, and StopSvrMixer returns nothing.
 */
package com.qualerex.crminterface;

import com.qualerex.crminterface.model.MIXER_ERR_TYPE;
import com.qualerex.crminterface.model.MIXER_STATE;
import com.qualerex.crminterface.model.MixerCfg;
import com.qualerex.crminterface.model.MixerCotent;
import com.qualerex.crminterface.model.MixerOutPutCfg;

import java.util.ArrayList;
import java.util.HashMap;

public final class CRMeetingMixerMgr
{
	private CRMeetingMixerMgr()
	{
	}

	public static native MIXER_STATE GetSvrMixerState();

	/**
	 * All three maps use String keys: one for configs, one for content lists, one for output
	 * config lists.
	 */
	public static native MIXER_ERR_TYPE StartSvrMixer(
			HashMap<String, MixerCfg> mapViewCfg,
			HashMap<String, ArrayList<MixerCotent>> mapViewContent,
			HashMap<String, ArrayList<MixerOutPutCfg>> mapOutCfg);

	public static native void StopSvrMixer();

	public static native MIXER_ERR_TYPE UpdateSvrMixerContent(
			HashMap<String, MixerCotent> mapViewHostCtn);
}
