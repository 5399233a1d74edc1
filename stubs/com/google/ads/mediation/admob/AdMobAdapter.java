// Stand-in for Google Mobile Ads' AdMob mediation adapter (an ad service that is not part of
// this project): only its class names the network extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
