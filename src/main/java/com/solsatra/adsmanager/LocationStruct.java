/*
 * Groups an ad location name with its SDK location name and an integer ad type.
 */
package com.solsatra.adsmanager;

class LocationStruct
{
	String adsLocation;
	String sdkLocation;
	int adType;
	public LocationStruct(String adsLocation, String sdkLocation, int adType)
	{
		this.adsLocation = adsLocation;
		this.sdkLocation = sdkLocation;
		this.adType = adType;
	}
		
};
