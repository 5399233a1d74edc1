// Stand-in for Fabric's kit base class (Fabric is a retired crash and event reporting service
// that is not part of this project): a part that Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's, declares no abstract methods.
 */
public abstract class Kit {
}
