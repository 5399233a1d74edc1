package com.solsatra.android.installer.utils;

/**
 * An update of data that is already installed: mandatory when files are missing, optional when
 * the installed files are only out of date.
 */
public class UpdateInfo {
	/**
	 * Set by the check from whether any listed file is absent.
	 */
	public final boolean mandatory;

	public UpdateInfo(boolean mandatory) {
		this.mandatory = mandatory;
	}
}
