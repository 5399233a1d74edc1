/*
 * Holds one billing method of a catalog item: a type string plus string attributes. CatalogParser
 * fills it, and ServerInfo reads it through getAttribute.
 */
package com.solsatra.android.iab;

import android.text.Html;

import java.util.Hashtable;

final class BillingMethod
{
  private String type = "";
  private Hashtable<String, String> attributes = new Hashtable();

  public final String getAttribute(String paramString)
  {
    // An unknown key returns an empty string rather than null. An empty table returns "" before
    // any lookup is made.
    if ((!this.attributes.isEmpty()) && (this.attributes.containsKey(paramString)))
      return (String)this.attributes.get(paramString);
    return "";
  }

  public final String getType()
  {
    return this.type;
  }

  public final void putAttribute(String paramString1, String paramString2)
  {
    // A null key or value is dropped silently, because Hashtable rejects nulls.
    if ((paramString1 == null) || (paramString2 == null))
      return;
    // Only a value equal to one of three fixed strings from InAppBilling.decodeString goes through
    // Html.fromHtml and is stored as its plain text; any other value is stored as given.
    String str = (paramString2.equals(InAppBilling.decodeString(0, 74))) || (paramString2.equals(InAppBilling.decodeString(0, 51)))
        || (paramString2.equals(InAppBilling.decodeString(0, 50))) ? Html.fromHtml(paramString2).toString() : paramString2;
    this.attributes.put(paramString1, str);
  }

  public final void setType(String paramString)
  {
    this.type = paramString;
  }

  @Override
  public final String toString()
  {
    return null;
  }
}
