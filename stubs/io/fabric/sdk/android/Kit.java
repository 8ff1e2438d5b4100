// Stand-in for Fabric (io.fabric.sdk.android.Kit): not the real library; the base type of the kits
// handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
