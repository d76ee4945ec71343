/*
 * An atomic slot for one nullable DisposableHandle, used through the AtomicReference operations.
 */
package operators

import java.util.concurrent.atomic.AtomicReference
import resources.DisposableHandle

class OperatorReference : AtomicReference<DisposableHandle?>()
