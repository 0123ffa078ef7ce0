// Stand-in of the Fabric SDK (io.fabric.sdk.android) for this build: no crash reporting.
package io.fabric.sdk.android;

/** A component started by {@link Fabric#with}. */
public abstract class Kit {
}
