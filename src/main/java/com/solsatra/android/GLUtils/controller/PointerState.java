/*
 * Holds a coordinate pair, with slot starting at -1 and mode at 0.
 */
package com.solsatra.android.GLUtils.controller;

final class PointerState {
    double x;
    double y;
    int slot = -1;
    int mode = 0;
}
