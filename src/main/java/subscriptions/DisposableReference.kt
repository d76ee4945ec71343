/*
 * An atomic slot holding at most one nullable DisposableHandle.
 */
package subscriptions

import java.util.concurrent.atomic.AtomicReference
import resources.DisposableHandle

class DisposableReference : AtomicReference<DisposableHandle?>()
