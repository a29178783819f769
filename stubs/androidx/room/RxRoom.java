// Stand-in for room-rxjava2's RxRoom (served only as 2.0.0, which lacks this method, and as 2.8,
// which needs the Room 2.8 graph): a Flowable that runs the query on subscribe and again each time
// one of its tables changes.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxRoom {
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        return Flowable.create(emitter -> {
            final Callable<T> query = inTransaction ? () -> database.runInTransaction(callable) : callable;
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (emitter.isCancelled()) return;
                    try {
                        emitter.onNext(query.call());
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            if (!emitter.isCancelled()) emitter.onNext(query.call());
        }, BackpressureStrategy.LATEST);
    }
}
