package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.iab.common.Base64;

/**
 * Like the retry handler, but it ignores purchases older than 20 minutes and delivers resolved
 * items without checking whether they are free.
 */
final class PurchaseTimeoutHandler extends ResultCallback2
{
	private GMPHelper helper;
	/**
	 * Constructs a new handler that listens to a purchase timeout response from GMP SDK
	 * @param helper the GMP helper
	 */
	PurchaseTimeoutHandler (GMPHelper helper)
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
				
				long timeSincePurchase = (Long)(System.currentTimeMillis() - purchase.purchaseTime);
				// 20 * 60 * 1000 = 1,200,000 ms. A purchaseTime in the future gives a negative age
				// and passes this check.
				long twentyMinutes = 20*60*1000;
				
				if (timeSincePurchase > twentyMinutes) 
				{
					// Ignore purchases older than 20 minutes
					return;
				}
				
				ServerInfo serverInfos = (ServerInfo)helper.info;
				
				String itemID =	ServerInfo.getItemIdByUID(purchase.uid);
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
						if (!GMPHelper.purchases.containsKey(purchase.uid)) 
						{
							GMPHelper.purchases.put(purchase.uid, purchase);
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
					// Unlike the retry handler, this writes the incremented count into the
					// caller's bundle before copying it.
					bundle.putInt(InAppBilling.decodeString(0,120),retryCount+1);
					
					Bundle extras = new Bundle(bundle);
					
					new Thread(new DelayedTimeoutTask(this,this,extras)).start();
					InAppBilling.getInstance().checkPurchases();
					
					return;
				}
				
				InAppBilling.getInstance().checkPurchases();
				
				if (InAppBilling.status == 3) 
				{
					// Status 3 drops the purchase without scheduling a retry.
					return;
				}
				
				if (!TextUtils.isEmpty(itemID))
				{
					InAppBilling.itemToken = itemID;
					InAppBilling.orderId = purchase.token;
					serverInfos.isReady();
					serverInfos.isValid(itemID);
					
					//No need for flexible consumption - instant deliver after sale
					helper.deliverPurchase(purchase);
				}
				return;
			}
			catch (Exception ex) {/** No need to process this exception */}
		}
		
		//All other errors will remain without action
	}
}
