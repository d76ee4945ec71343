/*
 * Continuation that records the resume result and sets the sign bit of state while keeping its
 * lower bits. It then re-enters the owner's continueWith with itself, and that return value
 * becomes this step's result.
 */
package app.coroutine;

public final class ResumeContinuation extends continuations.BaseContinuation {
    public Object result;
    public int state;
    public final CoroutineOwner owner;

    public ResumeContinuation(CoroutineOwner coroutineOwner, continuations.BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.continueWith(null, this);
    }
}
