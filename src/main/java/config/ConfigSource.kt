/*
 * Marker interface with no members.
 */
package config

interface ConfigSource
