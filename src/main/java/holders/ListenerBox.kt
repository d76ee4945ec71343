/*
 * Mutable holder for one HolderKey, which may be null.
 */
package holders

import listeners.HolderKey

class ListenerBox(@JvmField var key: HolderKey?)
