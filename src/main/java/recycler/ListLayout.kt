/*
 * Re-exports three listview types under names in the recycler package.
 */
package recycler

typealias BoundsCallback = listview.BoundsCallback
typealias ItemLayoutParams = listview.ListLayoutParams
typealias ListLayout = listview.ListLayoutManager
