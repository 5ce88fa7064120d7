package rx.concat;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the items of the next observable once the source completable has completed.
 */
public final class ConcatObservable<R> extends Observable<R> {

    /**
     * The source completable, subscribed first.
     */
    public final Completable source;

    /**
     * The observable subscribed after the source completes.
     */
    public final Observable next;

    /**
     * @param source completable that is subscribed first.
     * @param next observable that is subscribed after the source completes.
     */
    public ConcatObservable(Completable source, Observable next) {
        this.source = source;
        this.next = next;
    }

    @Override
    public final void subscribeActual(Observer<? super R> downstream) {
        ConcatObserver<R> observer = new ConcatObserver<R>(downstream, this.next);
        // The downstream gets the disposable before the source starts, so it can dispose before
        // any event arrives.
        downstream.onSubscribe(observer);
        this.source.subscribe(observer);
    }

    /**
     * Observes the source completable and then the next observable, forwarding events downstream.
     */
    public static final class ConcatObserver<R> extends AtomicReference<Disposable> implements Observer<R>, CompletableObserver, Disposable {

        /**
         * The observer that receives the events.
         */
        public final Observer<? super R> downstream;

        /**
         * The observable still to subscribe; null once it has been subscribed.
         */
        public Observable next;

        public ConcatObserver(Observer downstream, Observable next) {
            this.next = next;
            this.downstream = downstream;
        }

        /**
         * Subscribes to the next observable, or completes the downstream when none is left.
         */
        @Override
        public final void onComplete() {
            // The first completion comes from the source. next is cleared before subscribing, so
            // the next observable's own completion reaches the downstream.
            Observable o = this.next;
            if (o == null) {
                this.downstream.onComplete();
            } else {
                this.next = null;
                o.subscribe(this);
            }
        }

        /**
         * Stores the disposable of the current upstream.
         */
        @Override
        public final void onSubscribe(Disposable d) {
            // Swaps in the new upstream's disposable when moving from the source to the next
            // observable.
            DisposableHelper.replace(this, d);
        }

        /**
         * Forwards a single element to the downstream observer.
         */
        @Override
        public final void onNext(R value) {
            this.downstream.onNext(value);
        }

        /**
         * Disposes the current upstream.
         */
        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        /**
         * @return true if the current upstream has been disposed, false otherwise.
         */
        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        /**
         * Forwards the error to the downstream observer.
         */
        @Override
        public final void onError(Throwable t) {
            this.downstream.onError(t);
        }
    }
}
