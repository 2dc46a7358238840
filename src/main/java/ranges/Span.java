package ranges;

/**
 * A range from start to end, each held as a boxed number; SpanComparator orders spans by length.
 */
public final class Span {
    public final Object start;
    public final Object end;

    public Span(Object start, Object end) {
        this.start = start;
        this.end = end;
    }
}
