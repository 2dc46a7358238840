package app.builtins;

/**
 * This class implements the Less Than or Equal function in macros.  See Function
 * for its relation to other classes in macros.
 */
public final class LessOrEqualFunction extends NumericComparisonFunction {
    /**
     * Inclusive comparison; if either operand is NaN the result is false.
     */
    @Override
    public final boolean compare(double left, double right) {
        return left <= right;
    }
}
