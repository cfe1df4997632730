package com.norravo.crminterface.model;

public enum KColorSpace {

	/** Unknown */
	KCOL_SPC_UNSPECIFIED(0),
	/** ITU-R BT1361/IEC 61966-2-4/SMPTE RP177 Annex B */
	KCOL_SPC_BT709(1),
	/** ITU-R BT601-6 SDTV */
	KCOL_SPC_BT601(2),
	/** ITU-R BT2020 UHDTV */
	KCOL_SPC_BT2020(3),
	/** SMPTE 240M */
	KCOL_SPC_SMPTE240M(4),
	/** SMPTE 170M SDTV */
	KCOL_SPC_SMPTE170M(5),
	/** FCC CFR47 Title 47 Section 73.682(a)(7) */
	KCOL_SPC_FCC(6);

	private KColorSpace(int value) {
		this.value = value;
	}
	private int value;

	public int value() {
		return this.value;
	}

	/**
	 * Any unmatched code maps to KCOL_SPC_UNSPECIFIED, so an unknown input reads the same as the
	 * explicit 0 entry; callers cannot tell the two apart.
	 */
	protected static KColorSpace valueOf(int value) {
		KColorSpace ret = KCOL_SPC_UNSPECIFIED;
		for (KColorSpace type : KColorSpace.values()) {
			if (type.value() == value) {
				ret = type;
				break;
			}
		}
		return ret;
	}
}
