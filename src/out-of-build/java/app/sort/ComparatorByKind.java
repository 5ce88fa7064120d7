/*
 * Comparator whose ordering is chosen by kind: 0 sorts Ranking.Entry objects by weight, and any
 * other value sorts lists by the position of their first Selector.Choice.
 */
package app.sort;

import selection.Selector;

import java.util.Comparator;
import java.util.List;

public final class ComparatorByKind implements Comparator {
    public final int kind;

    public ComparatorByKind(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                Ranking.Entry left = (Ranking.Entry) o;
                // The arguments are swapped, so higher weight sorts first: comparing weight 3
                // against 7 gives 1, which places the entry with weight 7 ahead.
                return Integer.compare(((Ranking.Entry) o2).weight, left.weight);
            default:
                List list = (List) o;
                List list2 = (List) o2;
                // Ascending by position; an empty list throws when get(0) is read.
                return Integer.compare(((Selector.Choice) list.get(0)).position, ((Selector.Choice) list2.get(0)).position);
        }
    }
}
