/*
 * Alias for subscriptions.Subscription in this package.
 */
package disposables

typealias DisposableResource = subscriptions.Subscription
