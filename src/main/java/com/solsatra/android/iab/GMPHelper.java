/*
 * Connects the app's item catalog to a store billing service through the shared GMPUtils manager.
 * The constructor registers for purchase-update broadcasts, starts the manager with a setup
 * callback and asks a server for a session key. Purchase results come back through
 * handleActivityResult as a bundle with a status under "a4" for the manager's purchase listener.
 * Cached purchases sit in the static purchases map, keyed by the current item's name, and
 * processedOrders blocks a second delivery of the same order. Deliveries and status reports are
 * packed into a Bundle and passed to a static method that is reached by reflection.
 */
package com.solsatra.android.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.MainActivity;
import com.solsatra.android.iab.common.Base64;
import com.solsatra.android.iab.utils.Device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMPHelper extends PluginBillingHandler {

  /**
   * Holds the most recently constructed helper; getInstance returns null until a constructor has
   * run.
   */
  private static GMPHelper m_Instance = null;

  /**
   * Static, so it is shared by every instance and outlives each one; this class only reads and
   * iterates it, by the key info.getName().
   */
  static HashMap<String, PurchaseInfo> purchases  = new HashMap<String, PurchaseInfo>();

  /**
   * Holds the order ID, or the token when the order ID is empty, of each purchase already
   * delivered; onDataReceived removes an entry so that order can be handled again.
   */
  private static Vector<String> processedOrders = new Vector<String>();
  String userId = null;
  /**
   * startRequest returns at once when this is non-empty, so a set key stops further session
   * requests; nothing in this class assigns it.
   */
  String sessionKey = null;
  /**
   * Set by startRequest before buildRequestJson reads it, so the JSON body is only correct after
   * that assignment.
   */
  private String productType = null;
  private CallbackReceiver purchaseReceiver = null;

  // Skips the next inventory refresh on resume
  private boolean resultPending = false;

  /**************************************************************************************
   *                                  CALLBACKS
   **************************************************************************************/
  ResultCallback2 gmpCallback = new SetupResponseHandler(this);

  private ResultCallback2 purchaseCallback = new PurchaseResponseHandler(this);

  /**
   * Used by onResume for its inventory query.
   */
  ResultCallback2 retryCallback = new PurchaseRetryHandler(this);

  ResultCallback2 subscriptionCallback = new PurchaseTimeoutHandler(this);

  /**
   * Passed to isSupported for both its in-app query and its "subs" query.
   */
  private ResultCallback2 restoreCallback = new RestoreResponseHandler(this);

  ResultCallback2 queryCallback  = new ResponseHandler(this);

  ResultCallback2 consumeCallback  = new PurchaseCacheHandler(this);

  /**
   * Only used by onMessage, and only while InAppBilling.mode is 0.
   */
  private ResultCallback2 skuDetailsCallback  = new SkuDetailsResponseHandler(this);

  public GMPHelper(ServerInfo info) {
    super(info);
    // Assigned before the receiver and the manager are set up, so any callback fired during that
    // setup already finds this helper through getInstance.
    m_Instance = this;

    // Register receiver to get notifications on changed purchases
    purchaseReceiver = new CallbackReceiver(new ConnectionRetrier());
    IntentFilter iff = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
    // Registered as exported so that purchase-update broadcasts sent by another app, such as the
    // store app, are delivered to it.
    MainActivity.getActivityContext().registerReceiver(purchaseReceiver, iff, android.content.Context.RECEIVER_EXPORTED);

    // Init the billing manager
    GMPUtils gmp = GMPUtils.getInstance();
    // The activity must be in place before init, which gets the setup callback.
    gmp.activity = InAppBillingPlugin.getActivityContext();
    gmp.init(gmpCallback);
    // Runs with no callback and an empty bundle, so an early failure takes the retry path with a
    // count that starts at 0.
    startRequest(null, new Bundle());
  }

  /**
   * Returns false unless the item is flagged as subscribed or as purchased. The cached purchase is
   * looked up under info.getName(), not under itemId. With deliver false, this only checks whether
   * that entry exists.
   */
  private boolean deliverCachedPurchase(String itemId, boolean deliver) {
    if(!isSubscribed(itemId)){
      if(!isPurchased(itemId)){
        return false;
      }
    }

    boolean res = false;
    String key = info.getName();
    if (purchases.containsKey(key)) {
      if (!deliver)
        return true;
      try {
        PurchaseInfo pi = purchases.get(key);
        // status is read right after checkPurchases. When it equals 3, the cached purchase is
        // consumed with no callback and false is returned, so isValid then starts a new purchase
        // flow.
        InAppBilling.getInstance().checkPurchases();
        if(InAppBilling.status == 3){
          GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), pi, null);
          return false;
        }else{

          // Joins the order ID and the token with "|", the same shape onDataReceived splits, where
          // index 1 is the token: "A|B" gives "B".
          String extraI = pi.orderId + "|" + pi.token;
          // res is set before the bundle is built. An exception while building it, such as a null
          // signature, reaches the outer catch and resets res to false. A failure in the
          // reflective call is caught inside, so true is still returned.
          res = true;

          Bundle extras = new Bundle();
          extras.clear();
          extras.putInt(InAppBilling.decodeString(0, 12), 6);
          // A null field is written as a zero-length array so that each key is still present in
          // the bundle.
          byte[] empty = new String().getBytes();
          extras.putByteArray(InAppBilling.decodeString(0, 17), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : empty);
          extras.putByteArray(InAppBilling.decodeString(0, 18), pi.sku != null ? pi.sku.getBytes() : empty);
          extras.putByteArray(InAppBilling.decodeString(0, 25), InAppBilling.itemSku != null ? InAppBilling.itemSku.getBytes() : empty);
          extras.putByteArray(InAppBilling.decodeString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : empty);
          extras.putByteArray(InAppBilling.decodeString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : empty);
          extras.putByteArray(InAppBilling.decodeString(0, 19), InAppBilling.decodeString(0, 98).getBytes());
          extras.putLong(InAppBilling.decodeString(0, 24), pi.purchaseTime);
          extras.putByteArray(InAppBilling.decodeString(0, 27), extraI.getBytes());
          extras.putInt(InAppBilling.decodeString(0, 14), 2);
          extras.putByteArray(InAppBilling.decodeString(0, 69), pi.toString().getBytes());
          extras.putByteArray(InAppBilling.decodeString(0, 70), pi.signature.getBytes());
          extras.putInt(InAppBilling.decodeString(0, 13), 2);

          try{
            // A static method that takes a single Bundle is invoked by reflection, and any
            // exception, including a missing class or method, is dropped without a trace.
            Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), new Class[]{Bundle.class}).invoke(null, new Object[]{extras});
          }catch (Exception e) {
          }
        }
      }
      catch (Exception e) {
        res = false;
      }
    }
    return res;
  }

  /**
   * Returns null when the key from decodeString(19, 2) is empty or a put fails; startRequest takes
   * null as not ready and goes to its retry branch.
   */
  private String buildRequestJson() {
    JSONObject req = new JSONObject();
    String key = InAppBilling.decodeString(19, 2);
    if(TextUtils.isEmpty(key)) return null;
    try {
      req.put(InAppBilling.decodeString(0, 127), key);
      req.put(InAppBilling.decodeString(0, 128), InAppBilling.decodeString(20, 3));
      req.put(InAppBilling.decodeString(0, 129), InAppBilling.decodeString(21, 4));
      req.put(InAppBilling.decodeString(0, 130), productType);
      return req.toString();
    }
    catch (JSONException e) {
      return null;
    }
  }

  public static GMPHelper getInstance(){
    return m_Instance;
  }

  /**
   * This value is the dedup key for processedOrders: orderId "" with token "t1" gives "t1".
   */
  private static String getOrderIdOrToken(PurchaseInfo pi) {
    return TextUtils.isEmpty(pi.orderId) ? pi.token : pi.orderId;
  }

  /**************************************************************************************
   *                         PURCHASE HANDLING ROUTINES
   **************************************************************************************/
  public final String getSessionKey(){
    return sessionKey;
  }

  @Override
  public final void onEvent(int pluginEvent, String message) {
    if (pluginEvent == 3) {
      InAppBillingPlugin.getActivityContext().runOnUiThread(new PendingTransactionDialogTask(this, message));
    }
    else {
      int resId = pluginEvent == 1 ? com.solsatra.android.ANMP.GloftMVHM.R.string.cannot_connect_message : com.solsatra.android.ANMP.GloftMVHM.R.string.billing_not_supported_message;
      int titleId = pluginEvent == 1 ? com.solsatra.android.ANMP.GloftMVHM.R.string.cannot_connect_title : com.solsatra.android.ANMP.GloftMVHM.R.string.billing_not_supported_title;
      InAppBillingPlugin.getActivityContext().runOnUiThread(new RetryDialogTask(this, resId, titleId, message));
    }
  }

  /**
   * Does nothing once a session key exists. Otherwise it sets productType, builds the request body
   * and sends it, with a RetryResponseHandler that gets the original params.
   */
  public final void startRequest(ResultCallback2 callback, Bundle params){
    if(!TextUtils.isEmpty(sessionKey)) return;
    // Get server address from plugin
    final String reqAddress = InAppBilling.decodeString(23, 2);

    productType = InAppBilling.decodeString(18, 1);
    // Start request
    String json = buildRequestJson();
    // The retry count is read from params, incremented and written into a copy of the bundle, so
    // the caller's bundle stays unchanged. With a callback, the calling thread sleeps for 3 s and
    // the result is posted once. Without one, a new thread starts only while the new count is
    // below 3, so counts 1 and 2 start one and count 3 does not.
    if(TextUtils.isEmpty(json) || TextUtils.isEmpty(reqAddress)){
      // if no callback provided then try several times
      int retryCount = params.getInt(InAppBilling.decodeString(0, 120), 0);
      Bundle b = new Bundle(params);
      b.putInt(InAppBilling.decodeString(0, 120), ++retryCount);
      if (callback != null) {
        GMPUtils gmp = GMPUtils.getInstance();
        try {
          Thread.sleep(3000L);
        } catch (Exception e) {
        }
        gmp.postResult(InAppBillingPlugin.getActivityContext(), callback, b);
      }
      else if(retryCount < 3)
        new Thread(new DelayedResultTask(this, callback, b)).start();
      return;
    }
    // The request URL is the server address with a decoded path appended to it.
    String attempt = reqAddress + InAppBilling.decodeString(0, 137);

    StringBuffer logParams = new StringBuffer();
    logParams.append("igp=" + InAppBilling.decodeString(19, 2));
    // injected_igp is added to the log parameters only when it is non-empty.
    String injectedIGP = SUtils.getInjectedIGP(InAppBillingPlugin.getActivityContext());
    if (!TextUtils.isEmpty(injectedIGP)) {
      logParams.append("&injected_igp=" + injectedIGP);
    }

    // The field's current value is captured in a local and passed to the response handler along
    // with the original params.
    String productType = this.productType;
    IABRequestHandler.getInstance().sendRequest(attempt, logParams.toString(), json, new RetryResponseHandler(this, productType, callback, params));
  }

  /**
   * Looks up the item ID from the SKU, or else from the reference in the decoded developer
   * payload. An unknown item returns silently, but its order stays in processedOrders.
   */
  public final void deliverPurchase(PurchaseInfo pi) {

    ServerInfo info = (ServerInfo)this.info;
    new Device();
    if(processedOrders.contains(getOrderIdOrToken(pi))) return;
    try {
      // The order is recorded before any decoding that might fail, so a failed decode still blocks
      // a redelivery until onDataReceived removes the entry.
      processedOrders.add(getOrderIdOrToken(pi));
      String itemId = ServerInfo.getItemIdByUID(pi.sku);
      // The payload is decoded from Base64 into JSON; a null or malformed payload throws and ends
      // up in the outer catch.
      String json = new String(Base64.decode(pi.developerPayload));
      DeveloperPayload devPayload = new DeveloperPayload(json);
      if(TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(devPayload.getReference()))
        itemId = ServerInfo.getItemIdByUID(devPayload.getReference());
      // Unknown item
      if(TextUtils.isEmpty(itemId)) return;
      info.isValid(itemId);

      Bundle extras = new Bundle();

      // This bundle writes 2 under decodeString(0, 12) and 1 under decodeString(0, 13), where the
      // cached delivery writes 6 and 2. It leaves out the stored-value and secondary-key entries.
      extras.putInt(InAppBilling.decodeString(0, 12), 2);
      byte[] empty = new String().getBytes();
      String extraI = pi.orderId + "|" + pi.token;
      extras.putByteArray(InAppBilling.decodeString(0, 17), itemId != null ? itemId.getBytes() : empty);
      extras.putByteArray(InAppBilling.decodeString(0, 25), InAppBilling.itemSku != null ? InAppBilling.itemSku.getBytes() : empty);
      extras.putByteArray(InAppBilling.decodeString(0, 18), pi.sku != null ? pi.sku.getBytes() : empty);
      extras.putByteArray(InAppBilling.decodeString(0, 27), extraI.getBytes());
      extras.putByteArray(InAppBilling.decodeString(0, 69), pi.toString().getBytes());
      extras.putByteArray(InAppBilling.decodeString(0, 70), pi.signature.getBytes());
      extras.putByteArray(InAppBilling.decodeString(0, 19), InAppBilling.decodeString(0, 98).getBytes());
      extras.putInt(InAppBilling.decodeString(0, 14), 2);
      extras.putLong(InAppBilling.decodeString(0, 24), pi.purchaseTime);
      extras.putInt(InAppBilling.decodeString(0, 13), 1);

      try{
        Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), new Class[]{Bundle.class}).invoke(null, new Object[]{extras});
      }catch (Exception e) {
      }

    }
    catch (Exception e) {
      return;
    }
  }

  public final void setUserId(String value){
    userId = value;
  }

  public final void setResultPending(boolean value){
    resultPending = true;
  }

  @Override
  public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    GMPUtils gmp = GMPUtils.getInstance();
    resultPending = true;
    if (requestCode == gmp.requestCode)
    {
      Bundle extras = new Bundle();
      // Setup not done gives -1010 and returns before flagEndAsync is called.
      if(!gmp.setupDone){
        extras.putInt("a4",-1010);
        if(gmp.purchaseListener != null)
          gmp.purchaseListener.onResult(extras);
        return true;
      }
      // Called before the intent is inspected, so every branch below has ended the async
      // operation.
      gmp.flagEndAsync();
      if(data == null){
        extras.putInt("a4",-1002);
        if(gmp.purchaseListener != null)
          gmp.purchaseListener.onResult(extras);
        return true;
      }
      int responseCode = GMPUtils.getResponseCodeFromIntent(data);
      String purchaseData = data.getStringExtra(InAppBilling.decodeString(0, 3));
      String dataSignature = data.getStringExtra(InAppBilling.decodeString(0, 4));
      if (resultCode == Activity.RESULT_OK && responseCode == 0) {
        if(purchaseData == null || dataSignature == null){
          extras.putInt("a4",-1010);
          if(gmp.purchaseListener != null)
            gmp.purchaseListener.onResult(extras);
          return true;
        }
        // A null result gives -1003, and success sends 0 with the original JSON under "a7" and the
        // signature under "a8".
        PurchaseInfo recvPi = BillingSecurity.vp(purchaseData, dataSignature);
        if (recvPi == null) {
          extras.putInt("a4",-1003);
          if(gmp.purchaseListener != null)
            gmp.purchaseListener.onResult(extras);
          return true;
        }
        if(gmp.purchaseListener != null){
          extras.putInt("a4",0);
          extras.putString("a7",recvPi.originalJson);
          extras.putString("a8",recvPi.signature);
          gmp.purchaseListener.onResult(extras);
        }
      }
      else if (resultCode == Activity.RESULT_OK) {
        if(gmp.purchaseListener != null){
          extras.putInt("a4",responseCode);
          gmp.purchaseListener.onResult(extras);
        }
      }
      else if (resultCode == Activity.RESULT_CANCELED) {
        // The cancel response code is mapped to an error: 1 gives -1005, 7 gives -1009, 2 gives
        // -1011, and any other gives -1010.
        int err = -1010;
        if(responseCode == 1)
          err = -1005;
        else if(responseCode == 7)
          err = -1009;
        else if(responseCode == 2)
          err = -1011;
        extras.putInt("a4",err);
        if(gmp.purchaseListener != null)
          gmp.purchaseListener.onResult(extras);
      }
      else {
        // Any result code other than OK or CANCELED gives -1006.
        extras.putInt("a4",-1006);
        if(gmp.purchaseListener != null)
          gmp.purchaseListener.onResult(extras);
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onResume() {
    ServerInfo info = (ServerInfo)this.info;

    if(info == null) return;

    info.isReady();
    if(info.getCatalogSize() == 0) return;

    GMPUtils gmp = GMPUtils.getInstance();
    if(gmp.setupDone && !resultPending) {
      gmp.queryInventory(InAppBillingPlugin.getActivityContext(), retryCallback);
    }
    resultPending = false;
  }
  /**************************************************************************************
   *                         BILLING ROUTINES
   **************************************************************************************/
  @Override
  public final void onDataReceived(String reqData) {
    if(TextUtils.isEmpty(reqData)) return;
    String purchaseId = null;
    if(reqData.contains("|"))
      purchaseId  = reqData.split("\\|")[1];
    if(!TextUtils.isEmpty(purchaseId)) {
      PurchaseInfo pi = new PurchaseInfo();
      pi.sku = InAppBilling.lastToken;
      pi.token = purchaseId;
      processedOrders.remove(getOrderIdOrToken(pi));
      GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), pi, null);
    }
    // Runs whether or not a token was consumed.
    InAppBilling.getInstance().saveLastItem(7);
    InAppBilling.getInstance().clear();
  }

  @Override
  public final boolean isSupported(){
    GMPUtils.getInstance().queryInventory(InAppBillingPlugin.getActivityContext(), restoreCallback);
    GMPUtils.getInstance().queryInventory(InAppBillingPlugin.getActivityContext(), restoreCallback, "subs");
    return true;
  }

  @Override
  public final boolean isValid(String itemId) {
    info.isReady();

    info.isValid(itemId);

    if(!deliverCachedPurchase(itemId, true)) {
      String systemId = info.getName();
      String reference = info.encode(InAppBilling.itemToken, InAppBilling.decodeString(0, 58));
      String isSubscription = info.decode(InAppBilling.itemToken, InAppBilling.decodeString(0, 78));
      String price = info.decode(InAppBilling.itemToken, InAppBilling.decodeString(0, 79));
      String origin = systemId;
      // The origin falls back to InAppBilling.itemToken when the item's name is empty.
      if(TextUtils.isEmpty(origin)) origin = InAppBilling.itemToken;
      DeveloperPayload dev = new DeveloperPayload(reference, isSubscription, price);
      String data = Base64.encode(dev.toString().getBytes());
      GMPUtils gmp = GMPUtils.getInstance();
      Activity activity = InAppBillingPlugin.getActivityContext();
      ResultCallback2 callback = this.purchaseCallback;
      Bundle params = new Bundle();
      params.putString("a1", origin);
      params.putString("a6", data);
      params.putInt("a9", 1357);
      gmp.activity = activity;
      new BuyIntentTask(gmp, callback).execute(params, activity);
    }
    return true;
  }

  @Override
  public final void onStop(){
    info.isReady();
    JSONObject json = new JSONObject();
    JSONArray purchasesArray = new JSONArray();
    try {
      if (!purchases.isEmpty()) {
        json.put(InAppBilling.decodeString(0, 81), 1);
      }
    }
    catch (JSONException e) {
    }
    try {
      Iterator<Map.Entry<String, PurchaseInfo>> it = purchases.entrySet().iterator();
      while(it.hasNext()){
        Map.Entry<String, PurchaseInfo> cur = it.next();
        DeveloperPayload devInfo = null;
        try {
          PurchaseInfo pi = cur.getValue();
          String json1 = new String(Base64.decode(pi.developerPayload));
          devInfo = new DeveloperPayload(json1);
        }
        catch (Exception e) {
        }
        // An entry whose payload can't be decoded is skipped.
        if(devInfo == null) continue;
        String confirmedFlag = "";
        confirmedFlag = devInfo.getSignature();
        if(!TextUtils.isEmpty(confirmedFlag) && confirmedFlag.equals("1"))
          purchasesArray.put(new JSONObject(cur.getValue().toString()));
      }
      if(purchasesArray.length() > 0)
        json.put(InAppBilling.decodeString(0, 80), purchasesArray);
      else
        json.put(InAppBilling.decodeString(0, 81), -3);
    }
    catch (JSONException e) {
    }
    String result = json.toString();
    Bundle extras = new Bundle();
    extras.putInt(InAppBilling.decodeString(0, 12), 17);
    byte[] empty = new String().getBytes();
    extras.putByteArray(InAppBilling.decodeString(0, 25), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : empty);
    extras.putByteArray(InAppBilling.decodeString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : empty);
    extras.putByteArray(InAppBilling.decodeString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : empty);

    extras.putInt(InAppBilling.decodeString(0, 14), 2);
    extras.putByteArray(InAppBilling.decodeString(0, 13), result.getBytes());
    try{
      Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), new Class[]{Bundle.class}).invoke(null, new Object[]{extras});
    }catch (Exception e) {
    }
  }

  @Override
  public final void onMessage(String data) {
    GMPUtils gmp = GMPUtils.getInstance();
    if(InAppBilling.mode == 0){
      gmp.handleMessage(InAppBillingPlugin.getActivityContext(), skuDetailsCallback, data);
    }
  }

  @Override
  public final void setName(String itemId) {
    info.isReady();

    info.isValid(itemId);
    JSONObject json = new JSONObject();
    try {
      if(deliverCachedPurchase(itemId, false)){
        if(isPurchased(itemId)){
          String key = info.getName();
          // deliverCachedPurchase(itemId, false) returned true only because this key exists, so pi
          // is non-null here.
          PurchaseInfo pi = purchases.get(key);

          final JSONObject data = new JSONObject(pi.toString());
          json.put(InAppBilling.decodeString(0, 79), data);
          json.put(InAppBilling.decodeString(0, 81), 1);
        }else{
          json.put(InAppBilling.decodeString(0, 81), -3);
        }
      }else {
        json.put(InAppBilling.decodeString(0, 81), -3);
      }
    }
    catch (JSONException e) {
    }
    String json1 = json.toString();
    Bundle extras = new Bundle();

    extras.putInt(InAppBilling.decodeString(0, 12), 16);

    byte[] empty = new String().getBytes();
    extras.putByteArray(InAppBilling.decodeString(0, 25), InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : empty);
    extras.putByteArray(InAppBilling.decodeString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : empty);
    extras.putByteArray(InAppBilling.decodeString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : empty);

    extras.putInt(InAppBilling.decodeString(0, 14), 1);
    extras.putByteArray(InAppBilling.decodeString(0, 13), json1.getBytes());
    try{
      Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), new Class[]{Bundle.class}).invoke(null, new Object[]{extras});
    }catch (Exception e) {
    }
  }

  /**
   * True only when both decoded fields are the string "0"; an empty field or any other value gives
   * false.
   */
  public final boolean isItemFree(String itemId){
    String price = info.decode(itemId, InAppBilling.decodeString(0, 78));
    String isSubscribed = info.decode(itemId, InAppBilling.decodeString(0, 79));
    if(!TextUtils.isEmpty(price) && price.equals("0") && !TextUtils.isEmpty(isSubscribed) && isSubscribed.equals("0")){
      return true;
    }
    return false;
  }

  public final boolean isSubscribed(String itemId){
    String isSubscribed = info.decode(itemId, InAppBilling.decodeString(0, 78));
    return !TextUtils.isEmpty(isSubscribed) && isSubscribed.equals("1");
  }

  public final boolean isPurchased(String itemId){
    String isPurchased = info.decode(itemId, InAppBilling.decodeString(0, 79));
    return !TextUtils.isEmpty(isPurchased) && isPurchased.equals("1");
  }

  public final boolean isItemOwned(String itemUID){
    // An unknown UID gives false before any decode is done.
    String itemId = ServerInfo.getItemIdByUID(itemUID);
    if(TextUtils.isEmpty(itemId)) return false;
    String isPurchased = info.decode(itemId, InAppBilling.decodeString(0, 79));
    return !TextUtils.isEmpty(isPurchased) && isPurchased.equals("1");
  }
}
