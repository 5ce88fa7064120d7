/*
 * Encodes a cue list and a duration into bytes. Each element is converted to a Bundle by
 * CueBundleFunction. The bundles and the duration go into one Bundle under keys "c" and "d", and
 * that Bundle is marshalled through a pooled Parcel.
 */
package media.subtitle;

import collect.ImmutableList;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;

public final class SubtitleBundleSerializer {

    public static byte[] serialize(ImmutableList list, long durationUs) {
        Parcel parcel;
        byte[] bytes;
        // Sized to the input so the list never grows while it is filled; an empty input yields an
        // empty list under "c".
        ArrayList arrayList = new ArrayList(list.size());
        CueBundleFunction toBundle = new CueBundleFunction(0);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add((Bundle) toBundle.apply(it.next()));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", durationUs);
        // marshall returns a byte array, so the parcel goes back to the pool before the bytes are
        // returned.
        parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
