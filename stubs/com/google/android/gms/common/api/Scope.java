package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services SDK's Scope, which is not available here: only a token
 * that GoogleApiClient.Builder.addScope accepts.
 */
public final class Scope {
}
