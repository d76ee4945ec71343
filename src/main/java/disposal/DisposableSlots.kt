/*
 * Alias naming SubscriptionHelper DisposableSlots within this package.
 */
package disposal

typealias DisposableSlots = SubscriptionHelper
