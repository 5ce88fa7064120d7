/*
 * Bridges an Android OutcomeReceiver callback to a Kotlin coroutine Continuation. The inherited
 * AtomicBoolean starts false and flips on the first callback, so only that callback resumes the
 * continuation and later ones are ignored.
 */
package app.outcome;

import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;

public final class ContinuationOutcomeReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {

    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override // android.os.OutcomeReceiver
    public final void onError(E error) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override // android.os.OutcomeReceiver
    public final void onResult(R result) {
        if (compareAndSet(false, true)) {
            // A plain value handed to resumeWith is read as a successful Result, unlike the
            // wrapped failure built in onError.
            this.continuation.resumeWith(result);
        }
    }

    @Override // java.util.concurrent.atomic.AtomicBoolean
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
