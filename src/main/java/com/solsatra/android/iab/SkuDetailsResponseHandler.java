/*
 * Reuses the incoming bundle. It reads a result code from a4, a message from a5 and a details
 * string. It then clears the bundle and refills it with the item token, storedValueF,
 * secondaryKey, a flag of 1 and the details bytes, and passes it to a static method found by
 * reflection.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

/**
 * Converts a SKU details result into a request with code 15.
 */
final class SkuDetailsResponseHandler extends ResultCallback2
{
  SkuDetailsResponseHandler(GMPHelper helper)
  {
  }

  @Override
  public final void onResult(Bundle bundle)
  {
    GMPResult result = new GMPResult(bundle.getInt("a4"), bundle.getString("a5"));
    String details = bundle.getString(InAppBilling.decodeString(0, 29));
    // Values are read before clear() because the same bundle object is refilled and sent on, so
    // the caller's bundle changes too.
    bundle.clear();
    bundle.putInt(InAppBilling.decodeString(0, 12), 15);
    String empty = new String();
    String itemTokenKey = InAppBilling.decodeString(0, 25);
    String itemToken = InAppBilling.itemToken;
    byte[] itemTokenBytes = null;
    if (itemToken != null)
    {
      itemTokenBytes = InAppBilling.itemToken.getBytes();
    }
    else
    {
      itemTokenBytes = empty.getBytes();
    }
    bundle.putByteArray(itemTokenKey, itemTokenBytes);
    bundle.putByteArray(InAppBilling.decodeString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : empty.getBytes());
    bundle.putByteArray(InAppBilling.decodeString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : empty.getBytes());
    bundle.putInt(InAppBilling.decodeString(0, 14), 1);

    String detailsKey = InAppBilling.decodeString(0, 13);
    byte[] detailsBytes;

    // A failed result sends empty bytes in place of the details.
    if (result.isSuccess()) {
      detailsBytes = details.getBytes();
    } else {
      detailsBytes = empty.getBytes();
    }
    bundle.putByteArray(detailsKey, detailsBytes);
    try
    {
      // Exceptions from the reflective lookup or call are swallowed.
      Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), Bundle.class).invoke(null, bundle);
    }
    catch (Exception localException1)
    {
    }
  }
}
