/*
 * Behaviour is chosen by an integer kind and two untyped fields. Depending on construction, it
 * tracks pre and post actions per key in a pooled IndexMap, fails task sources held in listener
 * maps, lists distinct work tags, collects matching files during a file walk, attaches code-point
 * spans to text, or relays a single result. Kind 2 maps each success before passing it to the
 * observer in first; kind 1 and the default forward to the observer in second. Each method casts
 * the fields to the types its role needs.
 */
package app.work;

import operators.MapParams;

import emoji.CodepointEntry;
import emoji.CodepointSpan;
import emoji.SpannableBuilder;

import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.api.Status;

import recycler.ActionEntry;
import recycler.ActionKey;
import recycler.ActionValue;

import io.reactivex.SingleObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import helpers.DbUtil;

import collection.IndexMap;
import collection.Tombstone;
import collection.ValueArray;

import query.QueryStatement;

import storage.NameSplitter;
import storage.NamedFile;

import disposal.SubscriptionHelper;

import subscriptions.Subscription;

import observers.Emitter;

import functions.Ops;

import errors.Exceptions;

import tasks.TaskSource;

import apierrors.StatusException;

public final class SwitchedDispatcher implements SingleObserver, emoji.SpanRangeListener, filetree.FileVisitor {
    /**
     * Selects the branch in the observer methods; each constructor fixes it for its role.
     */
    public final int kind;
    public Object first;
    public Object second;

    public SwitchedDispatcher(int kind) {
        this.kind = kind;
        // Kind 8 uses synchronized weak-key maps, whose entries go away once their keys are no
        // longer strongly reachable. Kind 10 leaves both fields null, which matches onSpanRange
        // creating its builder when first is null. Any other kind passed here gets an action map
        // and a value array.
        switch (kind) {
            case 8:
                this.first = Collections.synchronizedMap(new WeakHashMap());
                this.second = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 9:
                this.first = Collections.emptyList();
                this.second = Collections.emptyList();
                return;
            case 10:
                return;
            default:
                this.first = new collection.IndexMap(0);
                this.second = new collection.ValueArray();
                return;
        }
    }

    public void clearPreFlag(ActionKey key) {
        IndexMap map = (IndexMap) this.first;
        ActionEntry entry = (ActionEntry) map.get(key);
        if (entry == null) {
            return;
        }
        // -2 is ~1, so only the lowest flag bit is cleared and the PRE (4) and POST (8) bits are
        // kept.
        entry.flags &= -2;
    }

    /**
     * Returns the pre action (flag 4) or the post action (flag 8) and clears that bit; once
     * neither bit remains, the entry leaves the map and returns to the pool. With flags 12,
     * consuming 4 returns pre and leaves 8, and consuming 8 then returns post and recycles the
     * entry. A missing key, a null entry or an unset bit gives null.
     */
    public ActionValue consumeAction(ActionKey key, int flag) {
        IndexMap map = (IndexMap) this.first;
        int i = map.indexOf(key);
        if (i >= 0) {
            ActionEntry entry = (ActionEntry) map.valueAt(i);
            if (entry != null) {
                if ((entry.flags & flag) != 0) {
                    entry.flags &= ~flag;
                    ActionValue action = null;
                    if (flag == 4) {
                        action = entry.pre;
                    } else if (flag == 8) {
                        action = entry.post;
                    } else {
                        // Any other flag that is set in the entry reaches this point after its bit
                        // has already been cleared.
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }

                    if ((entry.flags & 12) == 0) {
                        map.removeAt(i);
                        entry.flags = 0;
                        entry.pre = null;
                        entry.post = null;
                        ActionEntry.pool.release(entry);
                    }
                    return action;
                }
            }
        }
        return null;
    }

    @Override
    public Object getResult() {
        // For the span listener this is the SpannableBuilder, or null if no span was added.
        return this.first;
    }

    public ArrayList getDistinctTags(String workSpecId) {
        WorkDatabase_Impl db = (WorkDatabase_Impl) this.first;
        // DISTINCT drops repeated tags, and a NULL tag is kept as a null element.
        QueryStatement statement = QueryStatement.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DbUtil.query(db, statement, false);
        try {
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public void notifyListeners(boolean all, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        // Each map is copied while holding its own lock, so the loops below work on snapshots and
        // hold neither lock.
        synchronized ((Map) this.first) {
            hashMap = new HashMap((Map) this.first);
        }
        synchronized ((Map) this.second) {
            hashMap2 = new HashMap((Map) this.second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            // With all true every listener is failed; otherwise only those whose value is true.
            if (all || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskSource) entry2.getKey()).setError(new StatusException(status));
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 1:
                ((SingleObserver) this.second).onError(th);
                return;
            case 2:
                ((SingleObserver) this.first).onError(th);
                return;
            default:
                ((SingleObserver) this.second).onError(th);
                return;
        }
    }

    @Override
    public void onFileFound(File file) {
        NameSplitter splitter = (NameSplitter) this.second;
        com.reactnativecommunity.geolocation.q_2 namePair = NameSplitter.split(splitter, file);
        // Files the splitter cannot split are skipped. A file is kept only when the pair's b value
        // is the ".cnt" string, and it is then stored with the pair's c value.
        if (namePair == null || (String) namePair.b != ".cnt") {
            return;
        }
        ((ArrayList) this.first).add(new NamedFile((String) namePair.c, file));
    }

    @Override
    public void onFileSkipped(File file) {
    }

    @Override
    public void onFileDone(File file) {
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Kind 1 stores the subscription once into the AtomicReference in first, kind 2 passes it
        // to the downstream observer, and every other kind stores it once into the Emitter in
        // first.
        switch (this.kind) {
            case 1:
                SubscriptionHelper.setOnce((AtomicReference) this.first, subscription);
                return;
            case 2:
                ((SingleObserver) this.first).onSubscribe(subscription);
                return;
            default:
                SubscriptionHelper.setOnce((Emitter) this.first, subscription);
                return;
        }
    }

    @Override
    public void onSuccess(Object value) {
        boolean apply;
        switch (this.kind) {
            case 1:
                ((SingleObserver) this.second).onSuccess(value);
                return;
            case 2:
                SingleObserver observer = (SingleObserver) this.first;
                try {
                    // The mapping uses the extra value from the parameters in second, and its
                    // boolean result is boxed when passed on.
                    apply = Ops.apply(value, ((MapParams) this.second).extra);
                } catch (Throwable th) {
                    // The throwable goes to throwIfFatal first. Otherwise the error replaces the
                    // success, and the early return stops onSuccess from also running.
                    Exceptions.throwIfFatal(th);
                    observer.onError(th);
                    return;
                }
                observer.onSuccess(apply);
                return;
            default:
                ((SingleObserver) this.second).onSuccess(value);
                return;
        }
    }

    /**
     * Scans the value array from the end and marks the first match with the tombstone marker,
     * setting the garbage flag instead of shifting elements; a value that is already tombstoned is
     * left as is. Then the map entry, if any, is reset and returned to the pool.
     */
    public void removeAndRecycle(ActionKey key) {
        ValueArray list = (ValueArray) this.second;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (key == list.keyAt(i)) {
                if (list.values[i] != Tombstone.marker) {
                    list.values[i] = Tombstone.marker;
                    list.garbage = true;
                }
                break;
            }
        }
        ActionEntry entry = (ActionEntry) ((IndexMap) this.first).remove(key);
        if (entry != null) {
            entry.flags = 0;
            entry.pre = null;
            entry.post = null;
            ActionEntry.pool.release(entry);
        }
    }

    public void setPostAction(ActionKey key, ActionValue action) {
        IndexMap map = (IndexMap) this.first;
        ActionEntry entry = (ActionEntry) map.get(key);
        if (entry == null) {
            // A key without an entry gets a new one from the pool; an existing entry keeps its pre
            // action and its other flag bits.
            entry = ActionEntry.obtain();
            map.put(key, entry);
        }
        entry.post = action;
        entry.flags |= 8;
    }

    public SwitchedDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public SwitchedDispatcher(NameSplitter nameSplitter) {
        this.kind = 7;
        this.second = nameSplitter;
        this.first = new ArrayList();
    }

    public SwitchedDispatcher(SourceHolder sourceHolder) {
        this.kind = 5;
        this.first = sourceHolder;
    }

    /**
     * Work-database role: second is a SystemIdInfo DAO built over the same database.
     */
    public SwitchedDispatcher(WorkDatabase_Impl db) {
        this.kind = 0;
        this.first = db;
        this.second = new SystemIdInfoDao(db, 6);
        new DatabaseCleanup(db, 20);
    }

    public SwitchedDispatcher(MapParams mapSingleParams, SingleObserver observer) {
        this.kind = 2;
        this.second = mapSingleParams;
        this.first = observer;
    }

    @Override
    public boolean onSpanRange(CharSequence text, int start, int end, CodepointEntry entry) {
        // Entries with flag bit 4 get no span but still return true.
        if ((entry.flags & 4) > 0) {
            return true;
        }
        if (this.first == null) {
            // Created on the first span only; text that is already Spannable is wrapped directly,
            // and other text is copied into a SpannableString.
            this.first = new SpannableBuilder(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge.
        CodepointSpan codepointSpan = new CodepointSpan(entry);
        ((SpannableBuilder) this.first).setSpan(codepointSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }
}
