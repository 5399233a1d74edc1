/*
 * One catalog entry parsed from JSON: an entry id that keys it in ItemCatalog, an item value that
 * groups it, string attributes, and billing methods keyed by type. CatalogParser fills it and sets
 * the default method id; ServerInfo reads its attributes and resolves either the default
 * BillingMethod or one named by type.
 */
package com.solsatra.android.iab;

import android.text.Html;

import java.util.Hashtable;

final class CatalogItem
{
  /**
   * Type of the default billing method. CatalogParser overwrites it with each method type it
   * reads, so the last typed method in the JSON wins.
   */
  private String defaultMethodId = "";
  private String item = "";
  private String entryId = "";
  private Hashtable<String, String> attributes = new Hashtable();
  private Hashtable<String, BillingMethod> billingMethods = new Hashtable();

  public final BillingMethod getDefaultMethod()
  {
    // Returns null when no method of that type was added.
    return getBillingMethod(this.defaultMethodId);
  }

  public final String getAttribute(String paramString)
  {
    if ((!this.attributes.isEmpty()) && (this.attributes.containsKey(paramString)))
      return (String)this.attributes.get(paramString);
    return "";
  }

  public final void addBillingMethod(BillingMethod paramBillingMethod)
  {
    // Methods are keyed by type, so a second method with the same type replaces the first. A
    // method whose type was never set is stored under the empty string.
    if (paramBillingMethod != null)
      this.billingMethods.put(paramBillingMethod.getType(), paramBillingMethod);
  }

  public final String getDefaultMethodId()
  {
    return this.defaultMethodId;
  }

  public final String getEntryId()
  {
    return this.entryId;
  }

  public final String getItem()
  {
    return this.item;
  }

  public final void putAttribute(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return;
    // Same rule as BillingMethod.putAttribute: null keys or values are skipped, and three fixed
    // values are passed through Html.fromHtml.
    String str = (paramString2.equals(InAppBilling.decodeString(0, 74))) || (paramString2.equals(InAppBilling.decodeString(0, 51)))
        || (paramString2.equals(InAppBilling.decodeString(0, 50))) ? Html.fromHtml(paramString2).toString() : paramString2;
    this.attributes.put(paramString1, str);
  }

  public final BillingMethod getBillingMethod(String paramString)
  {
    // An empty table returns null without a lookup, and an unknown type also yields null.
    if (!this.billingMethods.isEmpty())
      return (BillingMethod)this.billingMethods.get(paramString);
    return null;
  }

  public final void setDefaultMethodId(String paramString)
  {
    this.defaultMethodId = paramString;
  }

  public final void setEntryId(String paramString)
  {
    this.entryId = paramString;
  }

  public final void setItem(String paramString)
  {
    this.item = paramString;
  }

  @Override
  public final String toString()
  {
    return null;
  }
}
