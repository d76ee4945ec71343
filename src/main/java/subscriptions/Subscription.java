/*
 * Declares one abstract dispose method, so Kotlin code can implement it with a lambda.
 */
package subscriptions;

public interface Subscription {
    void dispose();
}
