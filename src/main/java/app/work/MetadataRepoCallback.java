/*
 * Multi-purpose object whose four untyped fields mean different things depending on which
 * constructor filled them. Built from a typeface and a table, it reads per-code-point metadata
 * into a char array and a trie. In its other roles it is a single-result observer that forwards
 * only the first terminal signal, an action-mode callback that wraps hosts and menus before
 * calling a platform ActionMode.Callback, a task-executor pass-through, or a SystemIdInfo accessor
 * over a work database. Each method casts the fields to the type its role expects, so calling a
 * method from another role fails with ClassCastException.
 */
package app.work;

import emoji.CodepointEntry;
import emoji.CodepointTrie;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import menus.MenuBase;
import menus.MenuItemWrapper;
import menus.MenuWrapper;

import support.MenuItemImpl;

import collection.IndexMap;

import executors.TaskExecutor;

import query.QueryStatement;

import helpers.DbUtil;

import cursors.CursorUtil;

import disposal.DisposableSlot;

import subscriptions.Subscription;

import flatbuffer.SubTable;

import checks.Preconditions;

public final class MetadataRepoCallback implements SingleObserver, actionmode.ActionModeCallback {
    /**
     * Holds the table, DisposableSlot, ActionMode.Callback, TaskExecutor or WorkDatabase,
     * depending on the role.
     */
    public Object delegate;
    public Object context;
    /**
     * Holds the code-point trie, the AtomicBoolean terminal gate, or the list of action-mode
     * wrappers, depending on the role.
     */
    public Object items;
    public Object menuCache;

    public MetadataRepoCallback() {
        this.delegate = new collection.SimpleArray(0);
        this.context = new SparseArray();
        this.items = new collection.ValueArray();
        this.menuCache = new collection.SimpleArray(0);
    }

    /**
     * Leaves all four fields null; they must be assigned before any method runs.
     */
    public MetadataRepoCallback(int i) {
    }

    public MetadataRepoCallback(Typeface typeface, flatbuffer.Table table) {
        this.menuCache = typeface;
        this.delegate = table;
        this.items = new CodepointTrie(1024);
        // length of the vector stored at field 6
        int fieldOffset = table.field(6);
        int count;
        if (fieldOffset != 0) {
            // The int stored at the field is a relative offset to the vector, so adding it gives
            // the vector start, and the first int there is the element count. For example, a field
            // at position 40 holding 16 puts the vector at 56.
            int vectorField = fieldOffset + table.base;
            int vectorStart = table.buffer.getInt(vectorField) + vectorField;
            count = table.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars per entry, so any code point fits in its slot, including a supplementary one
        // that needs a surrogate pair.
        this.context = new char[count * 2];
        int fieldOffset2 = table.field(6);
        int len;
        if (fieldOffset2 != 0) {
            int vectorField = fieldOffset2 + table.base;
            int vectorStart = table.buffer.getInt(vectorField) + vectorField;
            len = table.buffer.getInt(vectorStart);
        } else {
            len = 0;
        }
        int i = 0;
        while (i < len) {
            CodepointEntry metadata = new CodepointEntry(this, i);
            SubTable table2 = metadata.table();
            int fieldOffset3 = table2.field(4);
            // Writes entry i's code point at index i*2, using 0 when field 4 is absent. For entry
            // 3, a supplementary code point fills indices 6 and 7, while a BMP one writes only
            // index 6 and leaves 7 as zero.
            Character.toChars(fieldOffset3 != 0 ? table2.buffer.getInt(fieldOffset3 + table2.base) : 0, (char[]) this.context, i * 2);
            SubTable table3 = metadata.table();
            int fieldOffset4 = table3.field(16);
            int len2;
            if (fieldOffset4 != 0) {
                int vectorField = fieldOffset4 + table3.base;
                int vectorStart = table3.buffer.getInt(vectorField) + vectorField;
                len2 = table3.buffer.getInt(vectorStart);
            } else {
                len2 = 0;
            }
            // Each entry must list at least one code point in its field-16 vector; otherwise the
            // check fails and construction stops.
            Preconditions.check("invalid metadata codepoint length", len2 > 0);
            CodepointTrie trie = (CodepointTrie) this.items;
            SubTable table4 = metadata.table();
            int fieldOffset5 = table4.field(16);
            int len3;
            if (fieldOffset5 != 0) {
                int vectorField = fieldOffset5 + table4.base;
                int vectorStart = table4.buffer.getInt(vectorField) + vectorField;
                len3 = table4.buffer.getInt(vectorStart);
            } else {
                len3 = 0;
            }
            // Inserts the entry under its code-point sequence from index 0 to the last index
            // len-1; a vector of length 2 passes 0 and 1.
            trie.put(metadata, 0, len3 - 1);
            i++;
        }
    }

    @Override
    public void onError(Throwable th) {
        DisposableSlot disposableSlot = (DisposableSlot) this.delegate;
        // The compareAndSet lets only the first terminal signal through. That signal removes this
        // observer's own subscription from the group, disposes the group and forwards the error
        // downstream; any later error goes to DbUtil.reportError.
        if (((AtomicBoolean) this.items).compareAndSet(false, true)) {
            disposableSlot.remove((Subscription) this.menuCache);
            disposableSlot.dispose();
            ((SingleObserver) this.context).onError(th);
        } else {
            DbUtil.reportError(th);
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Remembers the subscription so that a later terminal signal can remove exactly this one
        // from the group.
        this.menuCache = subscription;
        ((DisposableSlot) this.delegate).add(subscription);
    }

    @Override
    public void onSuccess(Object obj) {
        DisposableSlot disposableSlot = (DisposableSlot) this.delegate;
        // Uses the same once-only gate as onError; a success that arrives after the gate has
        // closed is dropped.
        if (((AtomicBoolean) this.items).compareAndSet(false, true)) {
            disposableSlot.remove((Subscription) this.menuCache);
            disposableSlot.dispose();
            ((SingleObserver) this.context).onSuccess(obj);
        }
    }

    @Override
    public boolean onActionItemClicked(actionmode.ActionModeHost actionMode, MenuItem item) {
        // The menu item is wrapped fresh on every click, while the action-mode wrapper is reused
        // through getActionModeWrapper.
        return ((ActionMode.Callback) this.delegate).onActionItemClicked(getActionModeWrapper(actionMode), new MenuItemWrapper((Context) this.context, (MenuItemImpl) item));
    }

    @Override
    public boolean onCreateActionMode(actionmode.ActionModeHost actionMode, Menu menu) {
        Menu menuWrapper;
        ActionMode.Callback delegate = (ActionMode.Callback) this.delegate;
        actionmode.ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        IndexMap menuMap = (IndexMap) this.menuCache;
        // Menu wrappers are cached per menu in menuCache, so create and prepare give the delegate
        // the same wrapper object for one menu.
        menuWrapper = (Menu) menuMap.get(menu);
        if (menuWrapper == null) {
            menuWrapper = new MenuWrapper((Context) this.context, (MenuBase) menu);
            menuMap.put(menu, menuWrapper);
        }
        return delegate.onCreateActionMode(wrapper, menuWrapper);
    }

    @Override
    public boolean onPrepareActionMode(actionmode.ActionModeHost actionMode, Menu menu) {
        Menu menuWrapper;
        ActionMode.Callback delegate = (ActionMode.Callback) this.delegate;
        actionmode.ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        IndexMap menuMap = (IndexMap) this.menuCache;
        menuWrapper = (Menu) menuMap.get(menu);
        if (menuWrapper == null) {
            menuWrapper = new MenuWrapper((Context) this.context, (MenuBase) menu);
            menuMap.put(menu, menuWrapper);
        }
        return delegate.onPrepareActionMode(wrapper, menuWrapper);
    }

    @Override
    public void onDestroyActionMode(actionmode.ActionModeHost actionMode) {
        ((ActionMode.Callback) this.delegate).onDestroyActionMode(getActionModeWrapper(actionMode));
    }

    /**
     * Only valid when delegate holds a TaskExecutor; the runnable is handed over unchanged.
     */
    public void execute(Runnable runnable) {
        ((TaskExecutor) this.delegate).execute(runnable);
    }

    /**
     * Looks up the row that matches both the work spec id and the generation, binding parameters
     * by 1-based position. Returns null when no row matches; otherwise it reads only the first
     * row.
     */
    public SystemIdInfo findSystemIdInfo(SystemIdKey systemIdKey) {
        String str = systemIdKey.workSpecId;
        int i = systemIdKey.generation;
        WorkDatabase db = (WorkDatabase_Impl) this.delegate;
        QueryStatement statement = QueryStatement.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, i);
        // Checks that no suspending transaction is active before running this blocking query.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DbUtil.query(db, statement, false);
        SystemIdInfo systemIdInfo;
        try {
            int workSpecIdColumn = CursorUtil.columnIndexOf(cursor, "work_spec_id");
            int generationColumn = CursorUtil.columnIndexOf(cursor, "generation");
            int systemIdColumn = CursorUtil.columnIndexOf(cursor, "system_id");
            systemIdInfo = null;
            if (cursor.moveToFirst()) {
                // A NULL work_spec_id column yields null rather than a string.
                String workSpecId = !cursor.isNull(workSpecIdColumn) ? cursor.getString(workSpecIdColumn) : null;
                int generation = cursor.getInt(generationColumn);
                int systemId = cursor.getInt(systemIdColumn);
                systemIdInfo = new SystemIdInfo(workSpecId, generation, systemId);
            }
        } finally {
            // The cursor is closed and the acquired statement released even if reading a column
            // throws.
            cursor.close();
            statement.release();
        }
        return systemIdInfo;
    }

    /**
     * Inserts through the DAO held in context, inside one transaction on the database held in
     * delegate.
     */
    public void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        WorkDatabase db = (WorkDatabase_Impl) this.delegate;
        db.assertNotSuspendingTransaction();
        // endTransaction runs even when the insert throws, while setTransactionSuccessful runs
        // only after it succeeds.
        db.beginTransaction();
        try {
            ((SystemIdInfoDao) this.context).insert(systemIdInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public actionmode.ActionModeWrapper getActionModeWrapper(actionmode.ActionModeHost actionMode) {
        // Linear search by identity of the host. A host seen for the first time gets a new wrapper
        // appended, so the list grows by one per distinct host and is never pruned here.
        ArrayList arrayList = (ArrayList) this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            actionmode.ActionModeWrapper cache = (actionmode.ActionModeWrapper) arrayList.get(i);
            if (cache != null && cache.host == actionMode) {
                return cache;
            }
        }
        actionmode.ActionModeWrapper cache = new actionmode.ActionModeWrapper((Context) this.context, actionMode);
        arrayList.add(cache);
        return cache;
    }
}
