/*
 * Contract for producing BaseData parsers from given composite and media data, or empty ones.
 */
package app.source;

import loading.Loadable;

public interface ResultFactory {
    Loadable.Parser<BaseData> create(CompositeData compositeData, MediaData mediaData);

    Loadable.Parser<BaseData> createEmpty();
}
