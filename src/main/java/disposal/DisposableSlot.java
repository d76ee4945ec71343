/*
 * Gathers subscriptions until dispose, then disposes each gathered one once. The set is copied and
 * cleared under the lock and disposed outside it, so dispose calls never run while this monitor is
 * held. After dispose, add disposes a new subscription at once instead of storing it.
 */
package disposal;

import java.util.ArrayList;
import java.util.HashSet;

import subscriptions.Subscription;

public final class DisposableSlot {
    private final HashSet<Subscription> set = new HashSet<>();
    private boolean disposed;

    public void add(Subscription subscription) {
        synchronized (this) {
            if (!disposed) {
                // HashSet stores an equal subscription only once.
                set.add(subscription);
                return;
            }
        }
        // This is reached only after dispose, and the subscription is disposed outside the lock.
        subscription.dispose();
    }

    public synchronized void remove(Subscription subscription) {
        set.remove(subscription);
    }

    public void dispose() {
        ArrayList<Subscription> rest;
        synchronized (this) {
            disposed = true;
            rest = new ArrayList<>(set);
            set.clear();
        }
        for (Subscription subscription : rest) {
            subscription.dispose();
        }
    }
}
