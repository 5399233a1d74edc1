package com.amazon.device.associates;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds UserData from the parcel that UserData.writeToParcel wrote.
 */
final class UserDataCreator implements Parcelable.Creator<UserData> {
	@Override
	public UserData createFromParcel(final Parcel parcel) {
		return new UserData(parcel);
	}

	@Override
	public UserData[] newArray(final int size) {
		// This only allocates the array; its slots stay null until they are filled.
		return new UserData[size];
	}
}
