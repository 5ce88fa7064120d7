/*
 * Immutable composite media source that extends BaseData with items, image, video, audio and text
 * assets, a placeholder, fallback formats, headers and overlays. The constructor derives uris and
 * wraps each collection in an unmodifiable view, not a copy, so later changes to the caller's
 * collections stay visible. rebuild narrows items, videos and audio to a SelectionKey list.
 */
package app.source;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import media.Overlay;
import media.SelectionKey;
import media.TrackFormat;

public final class CompositeData extends BaseData {

    /**
     * Has no items, assets, headers or overlays, no placeholder and enabled false, so its uris
     * list is empty.
     */
    public static final CompositeData EMPTY;
    public final List<AssetRef> audio;
    public final List<TrackFormat> fallbacks;
    public final Map<String, String> headers;
    public final List<AssetRef> images;
    public final List<MediaItem> items;
    public final List<Overlay> overlays;
    public final TrackFormat placeholder;
    public final List<AssetRef> texts;
    public final List<Uri> uris;
    public final List<AssetRef> videos;

    public static final class AssetRef {
        public final String name;
        public final TrackFormat source;
        public final Uri uri;

        public AssetRef(Uri uri, TrackFormat source, String name) {
            this.uri = uri;
            this.source = source;
            this.name = name;
        }
    }

    public static final class MediaItem {
        public final String description;
        public final String label;
        public final TrackFormat source;
        public final String subtitle;
        public final String title;
        public final Uri uri;

        public MediaItem(Uri uri, TrackFormat source, String title, String subtitle, String description, String label) {
            this.uri = uri;
            this.source = source;
            this.title = title;
            this.subtitle = subtitle;
            this.description = description;
            this.label = label;
        }
    }

    static {
        EMPTY = new CompositeData("", Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, Collections.emptyList(), false, Collections.emptyMap(), Collections.emptyList());
    }

    public CompositeData(String id, List<String> names, List<MediaItem> items, List<AssetRef> images, List<AssetRef> videos, List<AssetRef> audio, List<AssetRef> texts, TrackFormat placeholder, List<TrackFormat> fallbacks, boolean enabled, Map<String, String> headers, List<Overlay> overlays) {
        super(id, names, enabled);
        // distinct URIs of all items and asset lists, in order of first appearance
        ArrayList allUris = new ArrayList();
        // Items are walked here, not through addUris, because addUris casts entries to AssetRef.
        // Example: items u1, u2 and images u2, u3 give uris u1, u2, u3.
        for (int i = 0; i < items.size(); i++) {
            Uri uri = items.get(i).uri;
            if (!allUris.contains(uri)) {
                allUris.add(uri);
            }
        }
        addUris(images, allUris);
        addUris(videos, allUris);
        addUris(audio, allUris);
        addUris(texts, allUris);
        this.uris = Collections.unmodifiableList(allUris);
        this.items = Collections.unmodifiableList(items);
        this.images = Collections.unmodifiableList(images);
        this.videos = Collections.unmodifiableList(videos);
        this.audio = Collections.unmodifiableList(audio);
        this.texts = Collections.unmodifiableList(texts);
        this.placeholder = placeholder;
        // Only fallbacks may be null and stays null; a null items, asset list, headers or overlays
        // throws NullPointerException.
        this.fallbacks = fallbacks != null ? Collections.unmodifiableList(fallbacks) : null;
        this.headers = Collections.unmodifiableMap(headers);
        this.overlays = Collections.unmodifiableList(overlays);
    }

    /**
     * Each contains check is a linear Uri.equals scan; an entry that is not an AssetRef throws
     * ClassCastException.
     */
    public static void addUris(List list, ArrayList uris) {
        for (int i = 0; i < list.size(); i++) {
            Uri uri = ((AssetRef) list.get(i)).uri;
            if (!uris.contains(uri)) {
                uris.add(uri);
            }
        }
    }

    /**
     * Keeps the element at position i when any key has this groupIndex and index i, in list order;
     * the break adds it once even if duplicate keys match. Example: list a, b, c, keys (0,2),
     * (1,0), (0,0), group 0 gives a, c.
     */
    public static ArrayList selectByKeys(List list, int groupIndex, List keys) {
        ArrayList arrayList = new ArrayList(keys.size());
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            for (int j = 0; j < keys.size(); j++) {
                SelectionKey key = (SelectionKey) keys.get(j);
                if (key.groupIndex == groupIndex && key.index == i) {
                    arrayList.add(obj);
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * Group 0 selects items, 1 videos, 2 audio; images and texts become empty, so the new uris
     * come only from kept items, videos and audio.
     */
    @Override // app.source.BaseData
    public final Object rebuild(List list) {
        return new CompositeData(this.id, this.names, selectByKeys(this.items, 0, list), Collections.emptyList(), selectByKeys(this.videos, 1, list), selectByKeys(this.audio, 2, list), Collections.emptyList(), this.placeholder, this.fallbacks, this.enabled, this.headers, this.overlays);
    }
}
