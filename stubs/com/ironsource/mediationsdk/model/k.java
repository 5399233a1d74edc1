// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the placement that a rewarded video was shown for (nothing reads its details).
package com.ironsource.mediationsdk.model;

public class k {
}
