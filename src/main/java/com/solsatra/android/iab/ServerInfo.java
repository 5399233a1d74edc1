/*
 * Secure-store adapter backed by an ItemCatalog. isReady rebuilds the catalog by parsing a JSON
 * string from InAppBilling.decodeString. isValid then selects an item and remembers its default
 * billing method type, and getName reads one attribute of that method. decode reads an item
 * attribute and encode reads an attribute of the item's default method; both return null while the
 * catalog is null.
 */
package com.solsatra.android.iab;

import com.solsatra.android.iab.common.AbstractSecureStore;

public final class ServerInfo extends AbstractSecureStore
{
  private String billingMethodId = null;
  private String itemId = null;
  private ItemCatalog catalog = null;

  public static String getItemIdByUID(String paramString)
  {
    // Delegates to InAppBilling.sendRequest with code 11 and the given id.
    return InAppBilling.sendRequest(11, null, -1, paramString);
  }

  @Override
  public final String decode(String paramString1, String paramString2)
  {
    if ((this.catalog != null) && (paramString1 != null))
    {
      CatalogItem localCatalogItem = this.catalog.getItemById(paramString1);
      if (localCatalogItem != null)
        return localCatalogItem.getAttribute(paramString2);
    }
    return null;
  }

  @Override
  public final String encode(String paramString1, String paramString2)
  {
    if ((this.catalog != null) && (paramString1 != null))
    {
      BillingMethod localBillingMethod = this.catalog.getItemById(paramString1).getDefaultMethod();
      if (localBillingMethod != null)
        return localBillingMethod.getAttribute(paramString2);
    }
    return null;
  }

  public final int getCatalogSize()
  {
    if (this.catalog == null)
      return 0;
    return this.catalog.getItemCount();
  }

  @Override
  public final boolean isReady()
  {
    // Each call parses again and replaces any earlier catalog. It returns true even when parsing
    // yielded no items.
    this.catalog = null;
    String str = InAppBilling.decodeString(12, 3);
    CatalogParser localCatalogParser = new CatalogParser(str);
    this.catalog = localCatalogParser.getCatalog();
    return true;
  }

  @Override
  public final boolean isValid(String paramString)
  {
    if ((this.catalog != null) && (paramString != null))
    {
      // itemId is stored before the lookup, so an unknown id still replaces it while
      // billingMethodId keeps its old value.
      this.itemId = paramString;
      CatalogItem localCatalogItem = this.catalog.getItemById(this.itemId);
      if (localCatalogItem != null)
      {
        this.billingMethodId = localCatalogItem.getDefaultMethodId();
        // An item without a method type has an empty default id and is rejected.
        if (this.billingMethodId.length() > 0)
          return true;
      }
    }
    return false;
  }

  @Override
  public final String getName()
  {
    String str = null;
    // Returns null until isValid has stored both ids, or when the item has no method of the stored
    // type.
    if ((this.billingMethodId != null) && (this.itemId != null))
    {
      String paramString1 = this.billingMethodId;
      String paramString2 = this.itemId;
      BillingMethod localBillingMethod = null;
      CatalogItem localCatalogItem;
      if ((this.catalog != null) && (paramString2 != null)
          && ((localCatalogItem = this.catalog.getItemById(paramString2)) != null))
        localBillingMethod = localCatalogItem.getBillingMethod(paramString1);
      if (localBillingMethod != null)
        str = localBillingMethod.getAttribute(InAppBilling.decodeString(0, 57));
    }
    return str;
  }
}
