package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK's Kit, which is not available here: the type of what Fabric.with
 * takes.
 */
public abstract class Kit {
}
