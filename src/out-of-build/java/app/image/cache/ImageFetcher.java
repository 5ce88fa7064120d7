/*
 * Fetcher contract whose fetch call is typed over DrawableEntry; a nested Factory builds fetchers
 * from two arguments.
 */
package app.image.cache;

public interface ImageFetcher {

    public interface Factory {

        public abstract ImageFetcher create(R2.m_2 source, X2.k_2 options);
    }

    public abstract Object fetch(yb.d_2<? super DrawableEntry> continuation);
}
