package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services SDK's Api, which is not available here: only a token
 * that GoogleApiClient.Builder.addApi accepts.
 */
public final class Api {
}
