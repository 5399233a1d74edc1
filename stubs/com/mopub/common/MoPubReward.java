// Stand-in for the MoPub SDK (an ad service that is not part of this project): the reward of a
// completed rewarded video (nothing reads its details).
package com.mopub.common;

public class MoPubReward {
}
