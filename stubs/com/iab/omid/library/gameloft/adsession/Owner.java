// Stand-in for the OM SDK (see Omid): who reports an ad's events.
package com.iab.omid.library.gameloft.adsession;

public enum Owner {
	NATIVE, JAVASCRIPT
}
