/*
 * Lets task code refer to coil.internal.TaggedWrapper as ResultSource.
 */
package tasks

typealias ResultSource = coil.internal.TaggedWrapper
