/*
 * Unchecked exception with no message or cause.
 */
package errors

class UnmatchedBranchException : RuntimeException()
