/*
 * Sorts by the wrapped delegate and only breaks ties with a rule picked by kind. Kind 0 orders
 * Numbers by int value, descending. Kinds 1 and 2 put Pairs with a null first element before those
 * with a non-null one. Any other kind orders Triples by their second element, descending.
 */
package app.camera;

import kotlin.Triple;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Comparator that falls back to a secondary ordering, selected by kind, when the delegate reports equality.
public final class FallbackComparator implements Comparator {
    public final int kind;
    public final Comparator delegate;

    public FallbackComparator(Comparator cmp, int kind) {
        this.kind = kind;
        this.delegate = cmp;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                int compare = this.delegate.compare(first, second);
                // Swapped arguments make the order descending: on a tie, 3 versus 7 gives
                // compareValues(7, 3) > 0, so 7 sorts first.
                return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Number) second).intValue()), Integer.valueOf(((Number) first).intValue())) : compare;
            case 1:
                int compare2 = this.delegate.compare(first, second);
                return compare2 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Pair) first).getFirst() == null ? 0 : 1), Integer.valueOf(((Pair) second).getFirst() == null ? 0 : 1)) : compare2;
            case 2:
                int compare3 = this.delegate.compare(first, second);
                return compare3 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Pair) first).getFirst() == null ? 0 : 1), Integer.valueOf(((Pair) second).getFirst() == null ? 0 : 1)) : compare3;
            default:
                int compare4 = this.delegate.compare(first, second);
                return compare4 == 0 ? ComparisonsKt.compareValues((Comparable) ((Triple) second).getSecond(), (Comparable) ((Triple) first).getSecond()) : compare4;
        }
    }
}
