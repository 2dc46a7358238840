/*
 * Returns the value of a named symbol from the settings, refusing statement values and unusual
 * undefined markers.
 */
package app.builtins;

import app.config.SettingsHolder;

/**
 * This class implements the Get function in macros.  See Function
 * for its relation to other classes in macros.
 */
public final class GetFunction implements Function {
    @Override
    public final Value evaluate(SettingsHolder settings, Value... args) {
        com.google.android.gms.common.internal.a_2.a(args != null);
        com.google.android.gms.common.internal.a_2.a(args.length == 1);
        com.google.android.gms.common.internal.a_2.a(args[0] instanceof StringValue);
        // A null lookup passes both type checks below and is returned as it is.
        Value value = settings.getSymbol(((StringValue)args[0]).value);
        if (value instanceof StatementValue) {
            throw new IllegalStateException("Illegal Statement type encountered in Get.");
        }
        // Only the UNDEFINED and NULL markers may pass; any other UndefinedValue instance is
        // rejected.
        if ((value instanceof UndefinedValue && value != UndefinedValue.UNDEFINED && value != UndefinedValue.NULL))
        {
            throw new IllegalStateException("Illegal InternalType encountered in Get.");
        }
        return value;
    }
}
