/*
 * Handles the bundle returned for a purchase request. The response code and message come from keys
 * "a4" and "a5". Code 7 re-runs the query callback, any other failure becomes a failure report,
 * and a success is signature-checked through BillingSecurity.vp before purchases are re-checked.
 * Status 3 after that check yields a report with code -1008 plus a GMPUtils delivery; otherwise
 * the purchase may be recorded in GMPHelper.purchases and is then delivered through GMPHelper.
 * Each report is a Bundle passed to a static one-argument method found by reflection.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;

final class PurchaseResponseHandler extends ResultCallback2
{
	private GMPHelper helper;
	/**
	 * Constructs a new handler that listens to a purchase response from GMP SDK
	 * @param helper the GMP helper
	 */
	PurchaseResponseHandler (GMPHelper helper)
	{
		super();
		this.helper = helper;
	}
	
	@Override
	public void onResult (Bundle extras)
	{
		GMPResult response = new GMPResult(extras.getInt("a4"),
											extras.getString("a5"));
		
		// Code 7 is checked before isSuccess, so it never produces a report: the current item
		// token becomes the user id and the query callback runs again.
		if (response.responseCode == 7)
		{
			// Result code 7: run the query callback again
			GMPUtils gmp = GMPUtils.getInstance();
			GMPHelper.getInstance().setUserId(InAppBilling.itemToken);
			gmp.executeCallback(InAppBillingPlugin.getActivityContext(), GMPHelper.getInstance().queryCallback);
			return;
		}
		else if (!response.isSuccess())
		{
			// Any other failure raises a failed event
			InAppBilling.getInstance().saveLastItem(8);
			InAppBilling.getInstance().clear();
			
			// The incoming bundle is cleared and reused as the report, and absent values are
			// stored as null byte arrays rather than empty ones.
			extras.clear();
            extras.putInt(InAppBilling.decodeString(0,12), 2);
	        extras.putByteArray(InAppBilling.decodeString(0,17), (InAppBilling.itemToken!=null) ? InAppBilling.itemToken.getBytes() : null);
	        extras.putByteArray(InAppBilling.decodeString(0,25), (InAppBilling.itemSku!=null) ? InAppBilling.itemSku.getBytes() : null);
	        extras.putByteArray(InAppBilling.decodeString(0,32), (InAppBilling.storedValueF!=null) ? InAppBilling.storedValueF.getBytes() : null);
	        extras.putByteArray(InAppBilling.decodeString(0,26), (InAppBilling.secondaryKey!=null) ? InAppBilling.secondaryKey.getBytes() : null);

	        GMPUtils.getInstance();
	        String errorMessage = GMPUtils.getResponseDesc();
	        
	        extras.putByteArray(InAppBilling.decodeString(0,68), errorMessage.getBytes());
	        // The raw response code is forwarded here, whereas the status 3 branch below always
	        // sends -1008.
	        extras.putInt(InAppBilling.decodeString(0,67), response.responseCode);
	        extras.putInt(InAppBilling.decodeString(0,14), 2);
	        extras.putInt(InAppBilling.decodeString(0,13), -3);
	        
	        try 
        	{
        		// Any failure to find or invoke the reporting method is swallowed, so the report
        		// is then lost without notice.
        		Class c = Class.forName(InAppBilling.decodeString(5,141));
        		java.lang.reflect.Method m = c.getMethod(InAppBilling.decodeString(0,155), new Class[] {Bundle.class});
        		m.invoke(null, new Object[] {extras});
        	} 
        	catch (Exception ex) {/** No need to process this exception */}
            return;
		}
		
		// Purchase data and signature; vp returns null when the data is null, the signature is
		// empty, verification fails or parsing fails.
		String rData = extras.getString("a7");
		String rSignature = extras.getString("a8");
		
		try 
		{
			// Verify and parse the purchase
			if (BillingSecurity.vp(rData, rSignature) == null)
			{
				return;
			}
			// The same strings are parsed again; a JSONException here is caught at the end and
			// ends handling silently.
			PurchaseInfo purchase = new PurchaseInfo(rData,rSignature);
			
			InAppBilling.getInstance().checkPurchases();
			
			if (InAppBilling.status == 3) 
			{
				//Same as a failed purchase event
				InAppBilling.getInstance().saveLastItem(8);
				InAppBilling.getInstance().clear();
				
				extras.clear();
	            extras.putInt(InAppBilling.decodeString(0,12), 2);
		        extras.putByteArray(InAppBilling.decodeString(0,17), (InAppBilling.itemToken!=null) ? InAppBilling.itemToken.getBytes() : null);
		        extras.putByteArray(InAppBilling.decodeString(0,25), (InAppBilling.itemSku!=null) ? InAppBilling.itemSku.getBytes() : null);
		        extras.putByteArray(InAppBilling.decodeString(0,32), (InAppBilling.storedValueF!=null) ? InAppBilling.storedValueF.getBytes() : null);
		        extras.putByteArray(InAppBilling.decodeString(0,26), (InAppBilling.secondaryKey!=null) ? InAppBilling.secondaryKey.getBytes() : null);
		        
				GMPUtils gmp = GMPUtils.getInstance();
		        String errorMessage = GMPUtils.getResponseDesc();
		        
		        extras.putByteArray(InAppBilling.decodeString(0,68), errorMessage.getBytes());
		        extras.putInt(InAppBilling.decodeString(0,67), -1008);
		        extras.putInt(InAppBilling.decodeString(0,14), 0);
		        extras.putInt(InAppBilling.decodeString(0,13), -3);
		        
		        try 
	        	{
	        		Class c = Class.forName(InAppBilling.decodeString(5,141));
	        		java.lang.reflect.Method m = c.getMethod(InAppBilling.decodeString(0,155), new Class[] {Bundle.class});
	        		m.invoke(null, new Object[] {extras});
	        	} 
	        	catch (Exception ex) {/** No need to process this exception */}
	            
				gmp.deliver(InAppBillingPlugin.getActivityContext(), purchase,null);
				return;
			}
			
			boolean isFlexible = false;
			
			//Test for flexible consumption
			String userId = ServerInfo.getItemIdByUID(purchase.uid);
			
			if (!TextUtils.isEmpty(userId))
			{
				// The item counts as flexible only when its decoded flag is exactly "1"; an empty
				// item id or flag leaves it false.
				String flagNumber = helper.info.decode(userId, InAppBilling.decodeString(0,78));
				isFlexible = (!TextUtils.isEmpty(flagNumber) && flagNumber.equals("1"));
			}
			
			// Flexible or owned purchases are recorded by uid, but the delivery below happens in
			// every case.
			if (isFlexible || helper.isItemOwned(purchase.uid))
			{
				//Make a note of this specific purchase consumption or entitlement
				GMPHelper.purchases.put(purchase.uid,purchase);
			}
			
			// Deliver the purchase
			GMPHelper.getInstance().deliverPurchase(purchase);
		} 
		catch (JSONException ex) {/** No need to process this exception */}
	}
}
