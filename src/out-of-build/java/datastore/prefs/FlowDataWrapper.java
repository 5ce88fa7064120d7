/*
 * Wrapper that forwards getData directly to the delegate. For a, it wraps the given Function2 in a
 * new b_2 and passes that, with the continuation, to the delegate's a.
 */
package datastore.prefs;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import datastore.prefs.b_2;
import datastore.prefs.e_2;

public final class FlowDataWrapper implements Y.h_2<e_2> {
    public final Y.h_2<e_2> delegate;

    public FlowDataWrapper(Y.h_2<e_2> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Ub.e_2<e_2> getData() {
        return delegate.getData();
    }

    @Override
    public final Object a(Function2 function2, Continuation continuation) {
        b_2 updateDataContinuation = new b_2(function2, null);
        return delegate.a(updateDataContinuation, continuation);
    }
}
