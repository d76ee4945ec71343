/*
 * A marker interface with no methods.
 */
package sources

interface UpstreamCompletable
