/*
 * Named entry whose text form is the name, a space and the priority, for example "a 3".
 */
package entries

class EntryInfo(@JvmField val priority: Int)

class PriorityEntry(@JvmField val name: String, @JvmField val info: EntryInfo) {
    override fun toString() = name + " " + info.priority
}
