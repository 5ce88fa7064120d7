/*
 * Builds DataParser instances: create passes the given composite and media data through, while
 * createEmpty uses CompositeData.EMPTY with null media data.
 */
package app.source;

import loading.Loadable;

public final class DefaultResultFactory implements ResultFactory {

    @Override // app.source.ResultFactory
    public final Loadable.Parser<BaseData> create(CompositeData compositeData, MediaData mediaData) {
        return new DataParser(compositeData, mediaData);
    }

    @Override // app.source.ResultFactory
    public final Loadable.Parser<BaseData> createEmpty() {
        return new DataParser(CompositeData.EMPTY, null);
    }
}
