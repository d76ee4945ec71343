/*
 * Alias for a Consumer of nullable values.
 */
package functions

typealias ValueConsumer = Consumer<Any?>
