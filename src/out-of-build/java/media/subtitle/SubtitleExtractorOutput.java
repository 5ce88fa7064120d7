/*
 * Wraps an ExtractorOutput so that tracks of type 3 go through a SubtitleTrackOutput built with
 * the parser factory. Every other track request, plus endTracks and seekMap, goes straight to the
 * delegate. Wrappers are cached by track id, so repeated track calls for one id return the same
 * object.
 */
package media.subtitle;

import android.util.SparseArray;

import extractor.ExtractorOutput;
import extractor.SeekMap;
import extractor.TrackOutput;

public final class SubtitleExtractorOutput implements ExtractorOutput {
    public final ExtractorOutput delegate;
    public final SubtitleParser.Factory parserFactory;
    /**
     * Keyed by track id and never cleared here, so wrappers stay as long as this object.
     */
    public final SparseArray<SubtitleTrackOutput> trackOutputs;

    public SubtitleExtractorOutput(ExtractorOutput delegate, SubtitleParser.Factory factory) {
        this.delegate = delegate;
        this.parserFactory = factory;
        this.trackOutputs = new SparseArray<SubtitleTrackOutput>();
    }

    @Override
    public final void endTracks() {
        this.delegate.endTracks();
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        this.delegate.seekMap(seekMap);
    }

    // Only tracks of type 3 are wrapped, one wrapper per id.
    @Override
    public final TrackOutput track(int id, int type) {
        if (type != 3) {
            return this.delegate.track(id, type);
        }
        // The delegate's track is requested only on the first call for an id; later calls return
        // the cached wrapper without asking the delegate again.
        SparseArray<SubtitleTrackOutput> sparseArray = this.trackOutputs;
        SubtitleTrackOutput existing = sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        SubtitleTrackOutput output = new SubtitleTrackOutput(this.delegate.track(id, type), this.parserFactory);
        sparseArray.put(id, output);
        return output;
    }
}
