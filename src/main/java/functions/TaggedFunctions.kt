/*
 * Short aliases mapping Action to Runnable and the other names to java.util.function types of the
 * same shape.
 */
package functions

typealias Action = Runnable
typealias BiConsumer<T, U> = java.util.function.BiConsumer<T, U>
typealias Consumer<T> = java.util.function.Consumer<T>
typealias MapFunction<T, R> = java.util.function.Function<T, R>
typealias Predicate<T> = java.util.function.Predicate<T>
