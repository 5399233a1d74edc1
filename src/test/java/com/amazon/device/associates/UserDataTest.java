package com.amazon.device.associates;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserData comes back from a parcel through its creator with both values in place. */
@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	@Test
	public void userDataComesBackFromItsParcel() {
		Parcel parcel = Parcel.obtain();
		new UserData("user-1", "market").writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		UserData data = UserData.CREATOR.createFromParcel(parcel);
		assertEquals("user-1", data.getUserId());
		assertEquals("market", data.getMarketplace());
		parcel.recycle();
	}
}
