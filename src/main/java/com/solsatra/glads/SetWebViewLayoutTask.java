/*
 * Repositions and resizes the web view using the layout params that AndroidWebView.GetLayoutParams
 * builds from the given offset and size.
 */
package com.solsatra.glads;

final class SetWebViewLayoutTask implements Runnable
{
    private AndroidWebView view;
    /**
     * Parameters come in position-then-size order, unlike SetButtonLayoutTask, which takes width
     * and height first.
     */
    private int posX;
    private int posY;
    private int width;
    private int height;

    SetWebViewLayoutTask(AndroidWebView view, int posX, int posY, int width, int height)
    {
        this.view = view;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    public final void run()
    {
        view.webView.setLayoutParams(view.GetLayoutParams(posX, posY, width, height));
    }
}
