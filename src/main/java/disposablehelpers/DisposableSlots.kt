/*
 * Alias giving disposal.SubscriptionHelper a name in this package.
 */
package disposablehelpers

typealias DisposableSlots = disposal.SubscriptionHelper
