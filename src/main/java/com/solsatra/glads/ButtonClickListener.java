/*
 * Forwards a click on a native button to AndroidWebView.NativeButtonClicked, passing the web
 * view's parent and the clicked view's id.
 */
package com.solsatra.glads;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
    private AddButtonTask owner;

    ButtonClickListener(AddButtonTask owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // The id is the one AddButtonTask set with setId, which is also its key in buttons.
        AndroidWebView.NativeButtonClicked(owner.view.parent, v.getId());
    }
}
