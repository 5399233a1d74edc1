package com.solsatra.igp;

/**
 * Marker type with no methods.
 */
public interface PromotionListener {
}
