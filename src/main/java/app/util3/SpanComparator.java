/*
 * Orders spans by length, end minus start, shortest first. For example, span 2..7 (length 5)
 * against 4..6 (length 2) returns 5 - 2 = 3, so 2..7 sorts after 4..6.
 */
package app.util3;

import java.util.Comparator;

import ranges.Span;

public final class SpanComparator implements Comparator {

    public static final SpanComparator instance = new SpanComparator();

    @Override
    public final int compare(Object t, Object u) {
        Span spanStart = (Span) t;
        Span spanEnd = (Span) u;
        return ((Number) spanStart.end).intValue() - ((Number) spanStart.start).intValue() - (((Number) spanEnd.end).intValue() - ((Number) spanEnd.start).intValue());
    }
}
