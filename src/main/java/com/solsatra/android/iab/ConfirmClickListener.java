/*
 * Click handler for the OK button of the pending-transaction dialog. It closes the dialog and
 * builds a request bundle with code 2. The bundle carries byte fields taken from the owner's
 * orderId and from the static InAppBilling.storedValueF and InAppBilling.secondaryKey. It then
 * passes the bundle to a static method found by reflection.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  private PendingTransactionDialogTask owner;
  private IABDialog dialog;

  ConfirmClickListener(PendingTransactionDialogTask owner, IABDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The dialog is dismissed before the request is built, so it closes even if the reflective
    // call fails.
    this.dialog.dismiss();
    Bundle localBundle1 = new Bundle();
    localBundle1.putInt(InAppBilling.decodeString(0, 12), 2);
    // This empty string supplies empty byte arrays for any null source, so every field is present
    // in the bundle.
    String str4 = new String();
    String str5 = InAppBilling.decodeString(0, 17);
    String str1 = owner.orderId;
    byte[] arrayOfByte1 = null;
    if (str1 != null)
      arrayOfByte1 = owner.orderId.getBytes();
    else
      arrayOfByte1 = str4.getBytes();
    localBundle1.putByteArray(str5, arrayOfByte1);
    // The order id is written a second time, under another key.
    String str6 = InAppBilling.decodeString(0, 25);
    String str2 = owner.orderId;
    byte[] arrayOfByte2 = null;
    if (str2 != null)
      arrayOfByte2 = owner.orderId.getBytes();
    else
      arrayOfByte2 = str4.getBytes();
    localBundle1.putByteArray(str6, arrayOfByte2);
    String str7 = InAppBilling.decodeString(0, 32);
    String str3 = InAppBilling.storedValueF;
    String str8 = null;
    if (str3 != null)
      str8 = InAppBilling.storedValueF;
    else
      str8 = str4;
    byte[] arrayOfByte3 = str8.getBytes();
    localBundle1.putByteArray(str7, arrayOfByte3);
    String str9 = InAppBilling.decodeString(0, 26);
    String str10 = InAppBilling.secondaryKey;
    String str11 = null;
    if (str10 != null)
      str11 = InAppBilling.secondaryKey;
    else
      str11 = str4;
    byte[] arrayOfByte4 = str11.getBytes();
    localBundle1.putByteArray(str9, arrayOfByte4);
    localBundle1.putInt(InAppBilling.decodeString(0, 14), 1);
    localBundle1.putInt(InAppBilling.decodeString(0, 13), -1);
    try
    {
      // The class and method names come from InAppBilling.decodeString. The method is invoked
      // statically with the bundle, its return value is ignored, and any lookup or invocation
      // exception is swallowed.
      Class.forName(InAppBilling.decodeString(5, 141)).getMethod(InAppBilling.decodeString(0, 155), Bundle.class).invoke(null, localBundle1);
    }
    catch (Exception localException1)
    {
    }
  }
}
