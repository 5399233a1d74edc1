/*
 * Raises every child of TopLayer.container whose tag is a LayerTag above its siblings, keeping the
 * raised children in their relative order.
 */
package com.solsatra.android.GLUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class TopLayerRaiser implements Runnable
{
    @Override
    public final void run()
    {
        // Tagged children are gathered before any is raised, because bringToFront moves a child to
        // the end of the list and would shift indices inside the first loop.
        ArrayList layers = new ArrayList();

        int count = TopLayer.container.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View child = TopLayer.container.getChildAt(i);
            if (child.getTag() instanceof LayerTag)
            {
                layers.add(child);// get all layer tagged child views
            }
        }
        View finalChild;
        // Raising in list order keeps their order, e.g. [A*, x, B*] becomes [x, A, B].
        for (Iterator localIterator = layers.iterator(); localIterator.hasNext(); )
        {

            finalChild = (View) localIterator.next();
            finalChild.bringToFront();
        }
    }
}
