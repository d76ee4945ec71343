/*
 * Empty class with no members or state.
 */
package flow

class Slot
