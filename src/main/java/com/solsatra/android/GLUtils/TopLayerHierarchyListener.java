/*
 * Watches a view group's children and calls TopLayer.Refresh each time a child is added; removals
 * do nothing, and the byte argument is unused.
 */
package com.solsatra.android.GLUtils;

import android.view.View;
import android.view.ViewGroup;

final class TopLayerHierarchyListener implements ViewGroup.OnHierarchyChangeListener
{
    TopLayerHierarchyListener(byte dummy) {

    }

    @Override
    public final void onChildViewRemoved(View parent, View child)
    {

    }

    @Override
    public final void onChildViewAdded(View parent, View child)
    {
        /* Plant a new topLayer Refresh call */
        TopLayer.Refresh();
    }
}
