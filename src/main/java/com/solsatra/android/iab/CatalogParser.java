/*
 * Builds an ItemCatalog from a JSON string whose "items" array holds one object per catalog item.
 * Each object becomes a CatalogItem: "entry_id" and "item" set its id and group, "billing_methods"
 * is an array of objects turned into BillingMethods, and every other key becomes an attribute. The
 * currentItem and currentMethod fields carry the objects being filled through the nested loops.
 */
package com.solsatra.android.iab;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CatalogParser
{
  private CatalogItem currentItem = null;
  private BillingMethod currentMethod = null;
  private ItemCatalog catalog = null;

  public CatalogParser()
  {
    this.catalog = null;
    // The catalog always exists, so getCatalog returns a catalog even when parsing fails.
    this.catalog = new ItemCatalog();
  }

  public CatalogParser(String paramString)
  {
    this();
    try
    {
      // Null or empty input yields an empty catalog.
      if (!TextUtils.isEmpty(paramString))
      {
        JSONArray localJSONArray = new JSONObject(paramString).getJSONArray("items");
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i);
          Iterator localIterator2 = localJSONObject.keys();
          this.currentItem = new CatalogItem();
          while (localIterator2.hasNext())
          {
            String str2 = localIterator2.next().toString();
            // Example:
            // {"entry_id":"a1","item":"coins","billing_methods":[{"type":"x","price":"1"}]} gives
            // an item with id a1, group coins and default method id x, holding one method of type
            // x with attribute price.
            if (str2.equals("billing_methods"))
            {
              JSONArray localJSONArray2 = localJSONObject.getJSONArray("billing_methods");
              for (int j = 0; j < localJSONArray2.length(); j++)
              {
                JSONObject localJSONObject2 = localJSONArray2.getJSONObject(j);
                Iterator localIterator3 = localJSONObject2.keys();
                BillingMethod localBillingMethod = new BillingMethod();
                this.currentMethod = localBillingMethod;
                while (localIterator3.hasNext())
                {
                  String str3 = localIterator3.next().toString();
                  // getString turns non-string values into text. The "type" key both names the
                  // method and becomes the item's default method id.
                  String str4 = localJSONObject2.getString(str3);
                  if (str3.equals("type"))
                  {
                    this.currentMethod.setType(str4);
                    this.currentItem.setDefaultMethodId(str4);
                  }
                  else
                  {
                    this.currentMethod.putAttribute(str3, str4);
                  }
                }
                this.currentItem.addBillingMethod(this.currentMethod);
              }
            }
            else
            {
              String str3 = localJSONObject.getString(str2);
              if (str2.equals("entry_id"))
                this.currentItem.setEntryId(str3);
              else if (str2.equals("item"))
                this.currentItem.setItem(str3);
              else
                this.currentItem.putAttribute(str2, str3);
            }
          }
          // An item is added only after all its keys are read. Any JSON error jumps to the empty
          // catch below, so items parsed before it stay in the catalog and the failing item is
          // dropped.
          this.catalog.addItem(this.currentItem);
        }
      }
    }
    catch (Exception localException)
    {
    }
  }

  public final ItemCatalog getCatalog()
  {
    return this.catalog;
  }
}
