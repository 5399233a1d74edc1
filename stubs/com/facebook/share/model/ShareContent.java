// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): content for
// the share dialog.
package com.facebook.share.model;

public abstract class ShareContent {
}
