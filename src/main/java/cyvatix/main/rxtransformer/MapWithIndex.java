/*
 * Wraps every item of a source observable in an Indexed holding its zero-based position and the
 * item. The counter lives inside a defer block, so each subscription builds a fresh map over the
 * source with its own count. Items a, b, c give indexes 0, 1, 2, and a second subscription starts
 * again at 0.
 */
package cyvatix.main.rxtransformer;

import rx.Observable;

/**
 * Pairs each emitted item with its position in the stream, counting from 0 for every
 * subscription. Use with compose: {@code observable.compose(MapWithIndex.instance())}.
 */
public final class MapWithIndex<T> implements Observable.Transformer<T, MapWithIndex.Indexed<T>> {

    public static <T> MapWithIndex<T> instance() {
        return new MapWithIndex<>();
    }

    private MapWithIndex() {
    }

    @Override
    public Observable<Indexed<T>> call(Observable<T> source) {
        // Deferred so that each subscriber gets its own counter.
        return Observable.defer(() -> {
            // A one-element array serves as the counter because the map lambda can only capture
            // effectively final locals; the post-increment hands out the current index and then
            // moves it on.
            final int[] nextIndex = {0};
            return source.map(value -> new Indexed<>(nextIndex[0]++, value));
        });
    }

    /**
     * An item together with its position.
     */
    public static final class Indexed<T> {

        private final int mIndex;
        private final T mValue;

        Indexed(int index, T value) {
            mIndex = index;
            mValue = value;
        }

        public int index() {
            return mIndex;
        }

        public T value() {
            return mValue;
        }
    }
}
