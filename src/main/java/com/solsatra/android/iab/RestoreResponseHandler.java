/*
 * Processes a restored item after its data passes BillingSecurity.vp. Purchases are re-checked
 * first; status 3 schedules a single ten-second rerun and stops. A known item that is subscribed
 * or purchased produces a restore report, sent by reflection to a static method taking a Bundle,
 * while a known free item with a token is delivered. An unknown item falls back to the payload
 * merchant flag: "1" sends the same report with an empty item token, and "0" with a token
 * delivers.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.iab.common.Base64;

final class RestoreResponseHandler extends ResultCallback2
{
    private GMPHelper helper;
    
    /**
	 * Constructs a new handler that listens to an restore response from GMP SDK
	 * @param helper the GMP helper
	 */
	RestoreResponseHandler (GMPHelper helper)
	{
		super();
		this.helper = helper;
	}
	
	/**
	 * Handle a GMP response containing a restored item
	 * @param bundle the response from GMP
	 */
	@Override
	public void onResult (Bundle bundle)
	{
		// Keys shared with the other handlers: "a4" holds the code, "a5" the message, "a7" the
		// purchase data and "a8" the signature.
		GMPResult response = new GMPResult(bundle.getInt("a4"), bundle.getString("a5"));
		String rData = bundle.getString("a7");
		String rSignature = bundle.getString("a8");
		
		if (response.isSuccess())
		{
			try 
			{
				PurchaseInfo purchase = BillingSecurity.vp(rData, rSignature);
				if (purchase == null)
				{
					return;
				}
				ServerInfo serverInfos = (ServerInfo)helper.info;

				String itemID = ServerInfo.getItemIdByUID(purchase.uid);
				
				InAppBilling.getInstance().checkPurchases();
				if (InAppBilling.status == 3) 
				{
					// Only the first pass schedules a rerun: count 0 becomes 1 in the bundle and
					// its copy, so when the delayed call arrives with 1 and status is still 3,
					// handling simply returns.
					int retryCount = bundle.getInt(InAppBilling.decodeString(0,120),0);
                    if (retryCount == 0) {
                        bundle.putInt(InAppBilling.decodeString(0,120),retryCount+1);
                        Bundle extras = new Bundle(bundle);
                        // This handler is both the task's handler and its callback, so the rerun
                        // re-enters onResult.
                        new Thread(new LongDelayedTimeoutTask(this,this,extras)).start();
                    }
					return;
				}
				
				if (!TextUtils.isEmpty(itemID)) 
				{
					// The global item token is set before validation and is read back when filling
					// the report.
					InAppBilling.itemToken = itemID;
					serverInfos.isReady();
					serverInfos.isValid(itemID);

					if (helper.isSubscribed(itemID) || helper.isPurchased(itemID)) 
					{
                        // Order id and token joined by a bar, e.g. "A1" and "t9" give "A1|t9"; a
                        // null field appears as "null" through string concatenation.
                        String restoreTx = purchase.orderId+"|"+purchase.token;
                        String old = new String();
                        
                        // extras is the incoming bundle itself, so clearing it discards the
                        // response fields; the report is built only from purchase and InAppBilling
                        // values.
                        Bundle extras = bundle;
                        extras.clear();

                        extras.putInt(InAppBilling.decodeString(0,12), 6);
                        
                        // Missing values are stored as empty byte arrays rather than null.
                        extras.putByteArray(InAppBilling.decodeString(0,17), (InAppBilling.itemToken!=null) ? InAppBilling.itemToken.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,18), (purchase.uid!=null) ? purchase.uid.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,25), (InAppBilling.itemSku!=null) ? InAppBilling.itemSku.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,32), (InAppBilling.storedValueF!=null) ? InAppBilling.storedValueF.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,26), (InAppBilling.secondaryKey!=null) ? InAppBilling.secondaryKey.getBytes() : old.getBytes());
                        
                        extras.putByteArray(InAppBilling.decodeString(0,19), InAppBilling.decodeString(0,98).getBytes());
                        
                        extras.putLong(InAppBilling.decodeString(0,24), purchase.purchaseTime);

                        extras.putByteArray(InAppBilling.decodeString(0,27),restoreTx.getBytes());
                        extras.putInt(InAppBilling.decodeString(0,14), 2);
                        
                        // The full purchase text and its signature travel with the report.
                        extras.putByteArray(InAppBilling.decodeString(0,69), purchase.toString().getBytes());
                        // The signature is not null-checked. If it is null, the exception is swallowed
                        // by the outer catch and no report is sent.
                        extras.putByteArray(InAppBilling.decodeString(0,70), purchase.signature.getBytes());

                        extras.putInt(InAppBilling.decodeString(0,13), 2);

                        try 
                    	{
                    		Class c = Class.forName(InAppBilling.decodeString(5,141));
                    		java.lang.reflect.Method m = c.getMethod(InAppBilling.decodeString(0,155), new Class[] {Bundle.class});
                    		m.invoke(null, new Object[] {extras});
                    	} 
                    	catch (Exception ex) {/** No need to process this exception */}
                        // Returning here keeps a subscribed or purchased item from also being
                        // delivered as free below.
                        return;
                    }
					
					if (helper.isItemFree(itemID)) 
					{
						// A free item without a purchase token is neither reported nor delivered.
						if (!TextUtils.isEmpty(purchase.token)) 
						{
							helper.deliverPurchase(purchase);
						}
					}
				} 
				else 
				{
					// The payload is only decoded when no item id was found; a decode failure
					// lands in the final catch.
					DeveloperPayload payload = new DeveloperPayload(new String(Base64.decode(purchase.payload)));

                    String otherFreeItem = payload.getMerchant();
                    if (!TextUtils.isEmpty(otherFreeItem) && otherFreeItem.equals("1"))
                    {
                        String restoreTx = purchase.orderId+"|"+purchase.token;
                        String old = new String();
                        
                        Bundle extras = bundle;
                        extras.clear();

                        extras.putInt(InAppBilling.decodeString(0,12), 6);
                        
                        // No item id exists on this path, so the item token field is always empty.
                        extras.putByteArray(InAppBilling.decodeString(0,17), old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,18), (purchase.uid!=null) ? purchase.uid.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,25),(InAppBilling.itemSku!=null) ? InAppBilling.itemSku.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,32), (InAppBilling.storedValueF!=null) ? InAppBilling.storedValueF.getBytes() : old.getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,26), (InAppBilling.secondaryKey!=null) ? InAppBilling.secondaryKey.getBytes() : old.getBytes());
                        
                        extras.putByteArray(InAppBilling.decodeString(0,19), InAppBilling.decodeString(0,98).getBytes());

                        extras.putLong(InAppBilling.decodeString(0,24), purchase.purchaseTime);

                        extras.putByteArray(InAppBilling.decodeString(0,27), restoreTx.getBytes());
                        extras.putInt(InAppBilling.decodeString(0,14), 2);
                        
                        extras.putByteArray(InAppBilling.decodeString(0,69), purchase.toString().getBytes());
                        extras.putByteArray(InAppBilling.decodeString(0,70), purchase.signature.getBytes());

                        extras.putInt(InAppBilling.decodeString(0,13), 2);

                        try 
                    	{
                    		Class c = Class.forName(InAppBilling.decodeString(5,141));
                    		java.lang.reflect.Method m = c.getMethod(InAppBilling.decodeString(0,155), new Class[] {Bundle.class});
                    		m.invoke(null, new Object[] {extras});
                    	} 
                    	catch (Exception ex) {/** No need to process this exception */}
                    }
					else
					{
	            		// Merchant "0" with a non-empty token is delivered; any other flag value
	            		// drops the purchase without action.
	            		if ((!TextUtils.isEmpty(otherFreeItem)) && otherFreeItem.equals("0") && (!TextUtils.isEmpty(purchase.token)))
	            		{
	            			helper.deliverPurchase(purchase);
	            		}
					}
				}
			}
			catch (Exception ex) {/** No need to process this exception */}
		}
		
		//All other errors will remain without action
	}
}
