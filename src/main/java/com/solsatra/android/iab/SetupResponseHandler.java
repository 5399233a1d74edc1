package com.solsatra.android.iab;

import android.os.Bundle;

/**
 * Handles the setup result and moves InAppBilling.mode to 0 on success or 2 on failure.
 */
final class SetupResponseHandler extends ResultCallback2
{
	private GMPHelper helper;
	
	SetupResponseHandler (GMPHelper helper)
	{
		super();
		this.helper = helper;
	}
	
	/**
	 * Handles a response from the setup operation
	 * @param extras the result extras
	 */
	@Override
	public void onResult (Bundle extras)
	{
		GMPResult response = new GMPResult(extras.getInt("a4"),
											extras.getString("a5"));
		
		if (!response.isSuccess())
		{
			InAppBilling.mode = 2;
			return;
		}
		
		GMPUtils gmp = GMPUtils.getInstance();
		
		// A non-zero mode means setup is being re-run, so the retry and "subs" consume callbacks
		// are run again before mode is reset.
		if (InAppBilling.mode != 0)
		{
			// Run the retry and subscription callbacks again
			gmp.executeCallback(InAppBillingPlugin.getActivityContext(), helper.retryCallback);
			gmp.executeCallback(InAppBillingPlugin.getActivityContext(), helper.consumeCallback, "subs");
		}
		InAppBilling.mode = 0;
	}
}
