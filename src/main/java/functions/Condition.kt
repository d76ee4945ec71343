/*
 * Alias for a Predicate over nullable values.
 */
package functions

typealias Condition = Predicate<Any?>
