package com.solsatra.android.GLUtils;

/* Used as a tag for topmost layer to be identified */
final class LayerTag
{
    /**
     * Its type alone identifies a top layer view, so it holds no state.
     */
    LayerTag(byte dummy) {

    }
}
