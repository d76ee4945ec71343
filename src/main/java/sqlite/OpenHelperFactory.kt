/*
 * Builds an OpenHelper from a configuration that may be null.
 */
package sqlite

interface OpenHelperFactory {
    fun createOpenHelper(configuration: DatabaseConfiguration?): OpenHelper
}
