/*
 * Keeps a shared pool of reusable statements. acquire pops one or makes a new one, sets its SQL
 * and gives it a fresh argument array of count slots. release drops the arguments and pushes the
 * statement back. Bind indexes start at 1, so bindString(1, s) fills args[0], and index 0 or count
 * + 1 throws ArrayIndexOutOfBoundsException.
 */
package query;

import java.util.ArrayDeque;

public final class QueryStatement {
    private static final ArrayDeque<QueryStatement> pool = new ArrayDeque<>();
    public String sql;
    public Object[] args;

    public static synchronized QueryStatement acquire(int count, String sql) {
        QueryStatement statement = pool.isEmpty() ? new QueryStatement() : pool.pop();
        statement.sql = sql;
        statement.args = new Object[count];
        return statement;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void release() {
        args = null;
        // Locks the class, the same monitor the static synchronized acquire holds, so pushes and
        // pops on the pool do not interleave.
        synchronized (QueryStatement.class) {
            pool.push(this);
        }
    }
}
