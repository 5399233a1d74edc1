// Stand-in for the Moat analytics SDK (an ad measurement service, not part of this project): the
// options of its start; MoatAnalytics itself is the project's own file.
package com.ixdenor.analytics.mobile.glft;

public class MoatOptions {
}
