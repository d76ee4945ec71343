/*
 * Cancellable bound to a scope and a continuation whose cancel propagation returns the base
 * class's handleCancel result for the throwable.
 */
package app.coroutine;

import jobs.CancellableBase;

import coroutines.Scope;

public final class CancellableHandler extends CancellableBase {
    @Override
    public final boolean propagateCancel(Throwable th) {
        return handleCancel(th);
    }

    public CancellableHandler(Scope scope, coroutines.Continuation continuation) {
        super(scope, continuation);
    }
}
