/*
 * Lets this package name functions.Predicate over any nullable value simply as Predicate.
 */
package predicates

typealias Predicate = functions.Predicate<Any?>
