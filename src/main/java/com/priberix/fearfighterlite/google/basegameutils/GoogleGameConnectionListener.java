package com.priberix.fearfighterlite.google.basegameutils;

/**
 * Told by the game activity about the outcome of each connection to the game service.
 */
public interface GoogleGameConnectionListener {

    void onConnected();

    void onConnectionFailed();

    void onConnectionSuspended();
}
