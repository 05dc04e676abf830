/*
 * Lets a view hand out its IdlingHandler so callers can drive or observe it.
 */
package com.priberix.fearfighterlite.view.idling;

public interface IdlingView {
    IdlingHandler getIdlingHandler();
}
