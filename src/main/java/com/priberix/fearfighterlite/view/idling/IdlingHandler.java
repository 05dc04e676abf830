/*
 * Contract pairing tick, reset and complete calls with an RxJava Observable of integer values for
 * subscribers.
 */
package com.priberix.fearfighterlite.view.idling;

import rx.Observable;

public interface IdlingHandler {
    void reset();
    void complete();

    void tick();
    Observable<Integer> getIdlingObservable();
}
