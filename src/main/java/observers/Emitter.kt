/*
 * An atomic slot holding one Subscription that threads can read, set or swap.
 */
package observers

import subscriptions.Subscription
import java.util.concurrent.atomic.AtomicReference

class Emitter : AtomicReference<Subscription>()
