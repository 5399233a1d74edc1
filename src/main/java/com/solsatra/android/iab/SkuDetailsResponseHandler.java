package com.solsatra.android.iab;

import android.os.Bundle;

/**
 * Converts a SKU details result into a request with code 15.
 */
final class SkuDetailsResponseHandler extends ResultCallback2
{
  SkuDetailsResponseHandler(GMPHelper paramGMPHelper)
  {
  }

  @Override
  public final void onResult(Bundle paramBundle)
  {
    GMPResult localGMPResult = new GMPResult(paramBundle.getInt("a4"), paramBundle.getString("a5"));
    // Read before clear, which would otherwise erase it.
    String str3 = paramBundle.getString(InAppBilling.decodeString(0, 29));
    // The incoming bundle is reused and rewritten as the outgoing request.
    paramBundle.clear();
    paramBundle.putInt(InAppBilling.decodeString(0, 12), 15);
    String str4 = new String();
    String str5 = InAppBilling.decodeString(0, 25);
    String str1 = InAppBilling.itemToken;
    byte[] arrayOfByte1 = null;
    if (str1 != null)
    {
      arrayOfByte1 = InAppBilling.itemToken.getBytes();
    }
    else
    {
      arrayOfByte1 = str4.getBytes();
    }
    paramBundle.putByteArray(str5, arrayOfByte1);
    paramBundle.putByteArray(InAppBilling.decodeString(0, 32), InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : str4.getBytes());
    paramBundle.putByteArray(InAppBilling.decodeString(0, 26), InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : str4.getBytes());
    paramBundle.putInt(InAppBilling.decodeString(0, 14), 1);

    String str2 = InAppBilling.decodeString(0, 13);
    byte[] arrayOfByte2;

    // The purchase field is sent only on success; failures send empty bytes.
    if (localGMPResult.isSuccess()) {
      arrayOfByte2 = str3.getBytes();
    } else {
      arrayOfByte2 = str4.getBytes();
    }
    paramBundle.putByteArray(str2, arrayOfByte2);
    try
    {
      Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), Bundle.class).invoke(null, paramBundle);
    }
    catch (Exception localException1)
    {
    }
  }
}
