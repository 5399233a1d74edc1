/*
 * Indexes CatalogItems in two ways: by entry id for lookup, and by item value into lists of the
 * items that share it.
 */
package com.solsatra.android.iab;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ItemCatalog
{
  private Hashtable<String, ArrayList<CatalogItem>> itemsByType;
  private Hashtable<String, CatalogItem> itemsById;

  public ItemCatalog()
  {
    this.itemsByType = new Hashtable();

    this.itemsById = new Hashtable();
  }

  public final int getItemCount()
  {
    // Counts distinct entry ids, so items with a repeated id count once.
    if (this.itemsById != null)
      return this.itemsById.size();
    return 0;
  }

  public final CatalogItem getItemById(String paramString)
  {
    // Returns null for an unknown id.
    if (this.itemsById.containsKey(paramString))
      return (CatalogItem)this.itemsById.get(paramString);
    return null;
  }

  /**
   * Each added item is appended to its group list, but in the id table a later item with the same
   * entry id replaces the earlier one. For example, two items with id a1 and item coins give a
   * list of two and a count of one.
   */
  public final void addItem(CatalogItem paramCatalogItem)
  {
    if (paramCatalogItem != null)
    {
      String str = paramCatalogItem.getItem();
      if (this.itemsByType.containsKey(str))
        ((ArrayList)this.itemsByType.get(str)).add(paramCatalogItem);
      else
      {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramCatalogItem);
        this.itemsByType.put(str, localArrayList);
      }
      this.itemsById.put(paramCatalogItem.getEntryId(), paramCatalogItem);
    }
  }

  @Override
  public final String toString()
  {
    return null;
  }
}
