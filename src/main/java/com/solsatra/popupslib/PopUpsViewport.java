package com.solsatra.popupslib;

/**
 * Where the pop-up's web view sits in the parent layout, in pixels, as the host set it through
 * SetPopUpsViewSize.
 */
final class PopUpsViewport {
    /**
     * All fields are final, so a new size from the host means a new viewport object.
     */
    final int x;
    final int y;
    final int width;
    final int height;

    PopUpsViewport(PopUpsViewComponent component, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
