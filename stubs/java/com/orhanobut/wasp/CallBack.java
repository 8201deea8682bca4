/*
 * Stand-in for the wasp HTTP client library (com.orhanobut.wasp), which no registry serves:
 * the result callback, called on the main thread.
 */
package com.orhanobut.wasp;

public interface CallBack<T> {
    void onSuccess(T t);

    void onError(WaspError error);
}
