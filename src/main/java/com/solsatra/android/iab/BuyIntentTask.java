/*
 * Starts a purchase on a background task. It reads the SKU ("a1"), request code ("a9") and payload
 * ("a6"), checks the session key held by GMPHelper, asks the billing service for a buy-intent
 * Bundle and launches the result through a method found by reflection on the Activity context.
 * Outcomes go to the ResultCallback2 under "a4". Some failures with no listener instead go as a
 * Bundle to a static method looked up by reflection. Every path returns 0, so results travel only
 * through Bundles.
 */
package com.solsatra.android.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;

    final class BuyIntentTask extends IABAsyncTask {

        private GMPUtils utils;
        private ResultCallback2 listener = null;

        public BuyIntentTask(GMPUtils utils,ResultCallback2 cb) {
            super();
            this.utils = utils;
            this.listener = cb;
        }

        @Override
        protected Integer doInBackground(Bundle parameters) {

            String itemSku = parameters.getString("a1");
            int requestCode = parameters.getInt("a9");
            String developerPayload = parameters.getString("a6"); 
            // An empty session key means the billing service is never called. A non-empty key must
            // later match the key carried in the service's reply.
            String localSessionKey = GMPHelper.getInstance().getSessionKey();
            if(TextUtils.isEmpty(localSessionKey)){
                // While the count read from the Bundle (default 0) is below 3, the same listener
                // and Bundle go back to GMPHelper.startRequest. At 3 or more, the failure report
                // below is built instead.
                int retryNr = parameters.getInt(InAppBilling.getString(0, 120), 0);
                if(retryNr<3)
                    GMPHelper.getInstance().startRequest(listener, parameters);
                else{
                    // Null fields are replaced rather than omitted, so every key is present.
                    // Status -1012 marks this case, apart from the -1010 setup failure below.
                    Bundle purchaseData = new Bundle();
                    purchaseData.putInt(InAppBilling.getString(0, 12), 2);
                    byte[] emptyAData = (new String()).getBytes();
                    purchaseData.putByteArray(InAppBilling.getString(0, 17), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : emptyAData);
                    purchaseData.putByteArray(InAppBilling.getString(0, 25), InAppBilling.itemSku != null ? InAppBilling.itemSku.getBytes() : emptyAData);
                    purchaseData.putByteArray(InAppBilling.getString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : emptyAData);
                    purchaseData.putByteArray(InAppBilling.getString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : emptyAData);
                    byte[] aaa = GMPUtils.getResponseDesc().getBytes();
                    purchaseData.putByteArray(InAppBilling.getString(0, 68), aaa);
                    purchaseData.putInt(InAppBilling.getString(0, 67), -1012);
                    purchaseData.putInt(InAppBilling.getString(0, 14), 3);
                    purchaseData.putInt(InAppBilling.getString(0, 13), -3);
                    try{
                    // The target is a static method taking one Bundle, found by name at run time.
                    // Any lookup or call failure is swallowed, so the report can go undelivered
                    // without notice.
                    Class<?> comm = Class.forName(InAppBilling.getString(5, 141));
                    Method method = comm.getMethod(InAppBilling.getString(0, 155), Bundle.class);
                    Object obj = method.invoke(null, purchaseData);
                    }catch(Exception comspoh){

                    }
                }
                // No operation was started on this path, so it returns without endOperation.
                return new Integer(0);
            }else{
                // If checkSetup or startOperation throws, the failure is reported as -1010 and no
                // billing call is made.
                try {
                    utils.checkSetup(" ");
                    utils.startOperation(" ");
                } catch (Exception e9) {
                    Bundle response1 = new Bundle();
                    // With a listener, the failure is a bare "a4" of -1010. Without one, a fuller
                    // report goes through the same reflective call as the -1012 case.
                    if(listener != null){
                        response1.putInt("a4",-1010);
                        listener.onResult(response1);
                    }else{
                        response1.putInt(InAppBilling.getString(0, 12), 2);
                        byte[] emptyData2 = (new String()).getBytes();
                        response1.putByteArray(InAppBilling.getString(0, 17), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : emptyData2);
                        // This slot is filled from itemToken, whereas the same key in the branch
                        // above is filled from itemSku.
                        response1.putByteArray(InAppBilling.getString(0, 25), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : emptyData2);
                        response1.putByteArray(InAppBilling.getString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : emptyData2);
                        response1.putByteArray(InAppBilling.getString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : emptyData2);
                        byte[] aaa = GMPUtils.getResponseDesc().getBytes();
                        response1.putByteArray(InAppBilling.getString(0, 68), aaa);
                        response1.putInt(InAppBilling.getString(0, 67), -1010);
                        response1.putInt(InAppBilling.getString(0, 14), 1);
                        response1.putInt(InAppBilling.getString(0, 13), -3);
                        try{
                        Class<?> comm = Class.forName(InAppBilling.getString(5, 141));
                        Method method = comm.getMethod(InAppBilling.getString(0, 155), Bundle.class);
                        Object obj = method.invoke(null, response1);
                        }catch(Exception comspoh){

                        }
                    }
                    // Returns without endOperation, since startOperation may not have run.
                    return new Integer(0);
                }
                // From here the incoming Bundle is reused as the reply, so the request values must
                // already sit in locals.
                parameters.clear();

                try {
                    Bundle buyIntentBundle;
                    // The request uses API version 3, with type "subs" when GMPHelper reports the
                    // SKU as owned and "inapp" otherwise. Only response code 0 leads to a launch;
                    // any other code is copied into "a4".
                    if(GMPHelper.getInstance().isItemOwned(itemSku)){
                        buyIntentBundle  = utils.billingService.getBuyIntent(3, utils.context.getPackageName(), itemSku, 
                                "subs", developerPayload);
                    }else{
                        buyIntentBundle  = utils.billingService.getBuyIntent(3, utils.context.getPackageName(), itemSku,
                                "inapp", developerPayload);
                    }

                    int response = GMPUtils.getResponseCodeFromBundle(buyIntentBundle);
                    if (response == 0) {

                        // A one-String method is called reflectively with a fixed key. The
                        // returned object then yields both the reply's session key and the object
                        // to launch.
                        Class<?> classTobuyIntentBundle = buyIntentBundle.getClass();

                        Object buuIntentObject = classTobuyIntentBundle.getMethod(InAppBilling.getString(0, 225),
                                new Class[] { String.class }).invoke(buyIntentBundle,
                                        new Object[] { InAppBilling.getString(0, 2) });

                        Class<?> classTobuuIntentObject = buuIntentObject.getClass();
                        String sessionKeyInResult;
                        // Below API 17 (JELLY_BEAN_MR1) one no-argument method supplies the
                        // session key; from API 17 on, another does.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
                            sessionKeyInResult = (String) classTobuuIntentObject.getMethod(InAppBilling.getString(0, 227), new Class[] {}).invoke(buuIntentObject);

                        else
                            sessionKeyInResult = (String) classTobuuIntentObject.getMethod(InAppBilling.getString(0, 226), new Class[] {}).invoke(buuIntentObject);  
                        // A mismatched key ends the operation and reports -1008 without launching.
                        if(! sessionKeyInResult.equals(localSessionKey)) {
                            parameters.putInt("a4", -1008);
                            utils.endOperation();
                            listener.onResult(parameters);
                            return new Integer(0);
                        }

                        // The request code and listener are stored on the shared utils object
                        // because this task returns before the launched flow finishes. The
                        // listener is not called here on a successful launch.
                        Object pendingIntent = classTobuuIntentObject.getMethod(InAppBilling.getString(0, 228), new Class[] {}).invoke(buuIntentObject);
                        utils.requestCode = requestCode;
                        utils.purchaseListener = listener;
                        Class<?> intentSender = Class.forName(InAppBilling.getString(0, 217));
                        // The method is looked up by name with parameters (IntentSender, int,
                        // Intent, int, int, int) and invoked on utils.context, which must
                        // therefore be an Activity. A failed cast falls to the generic catch as
                        // -1010.
                        Method sendInent = intentSender.getMethod(InAppBilling.getString(0, 229), 
                                new Class[] { IntentSender.class, int.class, Intent.class, 
                            int.class, int.class, int.class });
                        // Both locals hold 0, so all three trailing int arguments are 0.
                        int one = 0;
                        int zero = 0x0;
                        boolean sessionEqual = sessionKeyInResult.equals(localSessionKey);
                        if (intentSender != null && sendInent != null && sessionEqual)
                            sendInent.invoke((Activity)utils.context, pendingIntent, requestCode, new Intent(), Integer.valueOf(zero), Integer.valueOf(one), Integer.valueOf(one));
                        utils.endOperation();
                        return new Integer(0);

                    } else
                        parameters.putInt("a4", response);
                } catch (Exception e) {
                    // RemoteException maps to -1001, SendIntentException to -1004 and anything
                    // else to -1010. An exception thrown inside a reflective invoke arrives
                    // wrapped in InvocationTargetException and so takes the -1010 branch.
                    if (RemoteException.class.isAssignableFrom(e.getClass()))
                        parameters.putInt("a4", -1001);
                    else if (IntentSender.SendIntentException.class.isAssignableFrom(e.getClass()))
                        parameters.putInt("a4", -1004);
                    else{
                        parameters.putInt("a4", -1010);
                    }
                }
                if(listener != null){
                    utils.endOperation();
                    listener.onResult(parameters);
                }
            }
            utils.endOperation();
            return new Integer(0);
        }
    }
