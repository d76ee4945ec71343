/*
 * Lets resource code name disposables.DisposableResource as DisposableHandle.
 */
package resources

typealias DisposableHandle = disposables.DisposableResource
