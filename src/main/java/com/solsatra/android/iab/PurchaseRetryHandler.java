/*
 * Handles a recovered purchase on retry, and only a successful, verified purchase is processed.
 * The item id comes from the purchase uid, else from the payload reference. Without one, the
 * purchase is kept aside, dropped, or retried after five seconds when the catalog is empty. With
 * an id, status 3 schedules a ten-second retry while a request is running; otherwise the id is
 * validated and free items are delivered.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.iab.common.Base64;

final class PurchaseRetryHandler extends ResultCallback2
{
	private GMPHelper helper;
	/**
	 * Constructs a new retry handler that listens to a purchase retry response from GMP SDK
	 * @param helper the IAB billing helper
	 */
	PurchaseRetryHandler (GMPHelper helper)
	{
		super();
		this.helper = helper;
	}
	
	/**
	 * Handle a GMP response containing a recovered purchase
	 * @param bundle the response from GMP
	 */
	@Override
	public void onResult (Bundle bundle)
	{
		GMPResult response = new GMPResult(bundle.getInt("a4") ,bundle.getString("a5"));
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
				
				String itemID =	ServerInfo.getItemIdByUID(purchase.uid);
				// A payload that fails to decode throws into the catch at the end, ending handling
				// with no action.
				DeveloperPayload payload = new DeveloperPayload(new String(Base64.decode(purchase.payload)));
				
				if (TextUtils.isEmpty(itemID) && !TextUtils.isEmpty(payload.getReference())) 
				{
					itemID = ServerInfo.getItemIdByUID(payload.getReference());
				}
				
				if (TextUtils.isEmpty(itemID)) 
				{
					// Merchant flag "1": keep the purchase aside
					String otherFreeItem = payload.getMerchant();
					if (!TextUtils.isEmpty(otherFreeItem) && otherFreeItem.equals("1")) 
					{
						// Only the first purchase seen for a uid is kept.
						if (!GMPHelper.purchases.containsKey(purchase.uid)) 
						{
							GMPHelper.purchases.put(purchase.uid,purchase);
						}
						return;
					}

					serverInfos.isReady();
					int catalogSize = serverInfos.getCatalogSize();

					if (catalogSize > 0 && !TextUtils.isEmpty(payload.getReference())) 
					{
						return;
					}
					
					if (catalogSize > 0) 
					{
						return;
					}

					// Empty catalog: retry after a delay
                    int retryCount = bundle.getInt(InAppBilling.decodeString(0,120), 0);

                    Bundle extras = new Bundle(bundle);
                    extras.putInt(InAppBilling.decodeString(0,120), retryCount + 1);

                    // Passing this as the callback makes the delayed task call onResult again with
                    // the copy.
                    new Thread(new DelayedRetryTask(this, this, extras)).start();

                    InAppBilling.getInstance().checkPurchases();
                    return;
				}
				
				InAppBilling.getInstance().checkPurchases();
				
				if (InAppBilling.status == 3) 
				{
                    int retryCount = bundle.getInt(InAppBilling.decodeString(0,120),0);

                    if (InAppBilling.getInstance().requesting) 
                    {
                        // Here the count is written into the original bundle before copying, so
                        // both carry the incremented value.
                        bundle.putInt(InAppBilling.decodeString(0,120), retryCount + 1);
                        Bundle extras = new Bundle(bundle);
                        new Thread(new LongDelayedRetryTask(this, this, extras)).start();
                    }
					return;
				}
				
				if (!TextUtils.isEmpty(itemID))
				{
					InAppBilling.itemToken = itemID;
	                InAppBilling.orderId = purchase.token;
	                serverInfos.isReady();
	                serverInfos.isValid(itemID);
	                
					// Delivery needs both a free item and a non-empty purchase token.
					if (helper.isItemFree(itemID) && !TextUtils.isEmpty(purchase.token)) 
					{
                        helper.deliverPurchase(purchase);
					}
				}
				return;
			}
			catch (Exception ex) {/** No need to process this exception */}
		}
		
		//All other errors will remain without action
	}
}
