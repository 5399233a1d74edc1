package com.amazon.device.associates;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable holder of a user id and marketplace, either of which may be null.
 */
public class UserData implements Parcelable {
	public static final Parcelable.Creator<UserData> CREATOR = new UserDataCreator();

	private final String userId;
	private final String marketplace;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Written as two single strings so that UserData(Parcel) reads them back in order
		dest.writeString(this.userId);
		dest.writeString(this.marketplace);
	}

	UserData(final Parcel parcel) {
		this.userId = parcel.readString();
		// Must read fields in the same order writeToParcel writes them (userId, then marketplace);
		// swapping either side silently exchanges the two values.
		this.marketplace = parcel.readString();
	}

	UserData(final String userId, final String marketplace) {
		this.userId = userId;
		this.marketplace = marketplace;
	}

	JSONObject toJsonObject() {
		final JSONObject json = new JSONObject();
		try {
			// A null value leaves the key out of the object
			json.put("userId", this.userId != null ? this.userId : null);
			json.put("marketplace", this.marketplace != null ? this.marketplace : null);
		} catch (final JSONException jSONException) {
		}
		return json;
	}

	@Override
	public String toString() {
		String str = null;
		try {
			// Pretty-prints with an indent of four spaces; if serialization throws, the exception
			// is swallowed and null is returned.
			str = toJsonObject().toString(4);
		} catch (final JSONException jSONException) {
		}
		return str;
	}

	/**
	 * @return the user id.
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * @return the Marketplace.
	 */
	public String getMarketplace() {
		return this.marketplace;
	}
}
