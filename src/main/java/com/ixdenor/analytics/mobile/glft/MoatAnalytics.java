package com.ixdenor.analytics.mobile.glft;

import android.app.Application;

/** Abstract base class for the Moat Analytics SDK. */
public abstract class MoatAnalytics {
    /**
     * Lazily set by getInstance and then reused for the life of the process; access goes through
     * the synchronized getter so only one instance is ever created.
     */
    private static MoatAnalytics instance;

    /**
     * Initialize Moat tracking.
     *
     * @param application The Application that is running
     */
    public abstract void start(Application application);

    /**
     * Initialize Moat tracking.
     *
     * @param options Options used for the Moat Init
     * @param application The Application that is running
     */
    public abstract void start(MoatOptions options, Application application);

    /**
     * Prepares native display tracking.
     *
     * @param adId identifier passed to the tracking implementation
     */
    public abstract void prepareNativeDisplayTracking(String adId);

    /**
     * Get Moat Analytics SDK instance.
     */
    public static synchronized MoatAnalytics getInstance() {
        if (instance == null) {
            try {
                instance = new DefaultMoatAnalytics();
            } catch (Exception e) {
                // If construction throws, the failure is logged and a no-op instance is cached
                // instead, so later calls never retry and callers never receive null.
                MoatLogger.logException(e);
                // Fall back to an implementation that does nothing
                instance = new NoOp.NoOpMoatAnalytics();
            }
        }
        return instance;
    }
}
