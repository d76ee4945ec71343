// Stand-in for RxJava's io.reactivex.SingleObserver: gets its subscription, then one success or one error.
package io.reactivex;

import subscriptions.Subscription;

public interface SingleObserver<T> {
    void onSubscribe(Subscription subscription);

    void onSuccess(T value);

    void onError(Throwable error);
}
