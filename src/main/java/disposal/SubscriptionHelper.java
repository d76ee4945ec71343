/*
 * set replaces the reference whatever it held. setOnce stores only into an empty reference;
 * otherwise it disposes the incoming subscription, keeps the first one and reports an
 * IllegalStateException to the current thread's uncaught-exception handler.
 */
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import helpers.DbUtil;
import subscriptions.Subscription;

public final class SubscriptionHelper {
    public static void set(AtomicReference<Subscription> ref, Subscription subscription) {
        ref.set(subscription);
    }

    public static void setOnce(AtomicReference<Subscription> ref, Subscription subscription) {
        if (!ref.compareAndSet(null, subscription)) {
            subscription.dispose();
            DbUtil.reportError(new IllegalStateException("Subscription already set!"));
        }
    }
}
