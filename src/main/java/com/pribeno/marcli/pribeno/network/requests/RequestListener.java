/*
 * Callbacks for a request's lifecycle: subscription, each emitted item, an error, or completion.
 */
package com.pribeno.marcli.pribeno.network.requests;

public interface RequestListener<T> {

    void onSubscribe();

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
