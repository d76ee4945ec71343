/*
 * Mutable holder for a single Int.
 */
package holders

class ValueHolder(@JvmField var value: Int)
