/*
 * Decorates DefaultResultFactory so every parser it returns is wrapped in a FilteringParser
 * carrying the same SelectionKey list. Both create and createEmpty first ask the default factory,
 * then wrap, so the inner parser is built exactly as the default would build it.
 */
package app.source;

import filtering.FilteringParser;

import java.util.List;

import loading.Loadable;

import media.SelectionKey;

public final class WrappedResultFactory implements ResultFactory {

    public final List<SelectionKey> keys;

    public final DefaultResultFactory defaultFactory;

    public WrappedResultFactory(DefaultResultFactory defaultResultFactory, List keys) {
        this.defaultFactory = defaultResultFactory;
        // keys is held by reference, not copied; every parser created gets this same list.
        this.keys = keys;
    }

    @Override // app.source.ResultFactory
    public final Loadable.Parser<BaseData> create(CompositeData compositeData, MediaData mediaData) {
        return new FilteringParser<>(this.defaultFactory.create(compositeData, mediaData), this.keys);
    }

    @Override // app.source.ResultFactory
    public final Loadable.Parser<BaseData> createEmpty() {
        return new FilteringParser<>(this.defaultFactory.createEmpty(), this.keys);
    }
}
