/*
 * Indexes emoji metadata stored in a flatbuffer by their codepoint sequences. CodepointEntry finds
 * its record through the index-th offset of a vector in the repo's table and reads codepoints from
 * that record. CodepointTrie files an entry under the path of its codepoints, and SpannableBuilder
 * delegates every Spannable call to the wrapped text.
 */
package emoji

import android.text.Spannable
import app.work.MetadataRepoCallback
import flatbuffer.SubTable
import flatbuffer.Table

interface SpanRangeListener {
    fun onSpanRange(text: CharSequence, start: Int, end: Int, entry: CodepointEntry): Boolean
    fun getResult(): Any?
}

class CodepointEntry(private val repo: MetadataRepoCallback, private val index: Int) {
    @JvmField var flags = 0

    fun table(): SubTable {
        val list = repo.delegate as Table
        val at = list.vector(6) + 4 * index
        // The vector holds relative offsets, so the record starts at the slot's own position plus
        // the int stored there.
        return SubTable(list.buffer, at + list.buffer.getInt(at))
    }

    fun codepointAt(i: Int) = table().let { it.buffer.getInt(it.vector(16) + 4 * i) }
}

class CodepointTrie(capacity: Int) {
    @JvmField val children = HashMap<Int, CodepointTrie>(capacity)
    @JvmField var entry: CodepointEntry? = null

    fun put(entry: CodepointEntry, start: Int, end: Int) {
        val child = children.getOrPut(entry.codepointAt(start)) { CodepointTrie(1) }
        // end is the last index included: for codepoints [A, B], put(e, 0, 1) makes child A, then
        // child B, and stores e on B.
        if (start < end) child.put(entry, start + 1, end) else child.entry = entry
    }
}

class CodepointSpan(@JvmField val entry: CodepointEntry)

class SpannableBuilder(private val text: Spannable) : Spannable by text {
    override fun toString() = text.toString()
}
