/*
 * A query gives its SQL text and binds its arguments onto an SqlProgram.
 */
package sqlite

interface SqlProgram

interface SqlQuery {
    fun getSql(): String
    fun bindTo(statement: SqlProgram)
}
