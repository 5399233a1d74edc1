// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the banner sizes, in dp.
package com.ironsource.mediationsdk;

public enum EBannerSize {
	SMART(320, 50), TABLET(728, 90);

	final int width;
	final int height;

	EBannerSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
