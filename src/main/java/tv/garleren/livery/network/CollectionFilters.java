package tv.garleren.livery.network;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * In-place filtering and mapping of lists.
 */
public final class CollectionFilters {

    private CollectionFilters() {}

    /** Removes, in place, every element that matches. */
    public static <T> void removeMatching(List<T> list, Predicate<T> matcher) {
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (matcher.test(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Transforms every element of source and appends the non-null results to destination. An
     * element whose transform fails counts as null.
     */
    @SuppressWarnings("unchecked")
    public static <S, T> void mapNonNullInto(Collection<S> source, Collection<T> destination, SafeRunner.Transformer transformer) {
        for (S element : source) {
            Object result = SafeRunner.apply(transformer, element);
            if (result != null) {
                destination.add((T) result);
            }
        }
    }
}
