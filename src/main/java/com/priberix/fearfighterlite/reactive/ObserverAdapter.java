package com.priberix.fearfighterlite.reactive;

import rx.Observer;

/**
 * Observer with empty callbacks, so subscribers override only what they need. onError swallows
 * the error, which keeps fire-and-forget subscriptions from crashing the thread they run on.
 */
public class ObserverAdapter<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
