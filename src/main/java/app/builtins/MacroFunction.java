/*
 * Each instance stores its kind for evaluate to switch on. Kind 1 looks up the shared static
 * evaluator, rejects names already on its reference list and returns the evaluated macro. Kinds 0
 * and 2 return the BREAK and UNDEFINED markers, and any other kind returns a fixed string.
 */
package app.builtins;

import app.config.SettingsHolder;

/**
 * Built-in functions selected by kind. Kind 1 evaluates a macro by name and
 * rejects cyclic macro references; the other kinds take no arguments and
 * return a constant.
 */

public final class MacroFunction implements Function {
    public final int kind;
    /**
     * Static, so passing an evaluator to any constructor replaces it for every instance, including
     * kind 1 instances built from the int constructor.
     */
    public static MacroEvaluator macroEvaluator;

    public MacroFunction(final int kind) {
        this.kind = kind;
    }

    public MacroFunction(final MacroEvaluator macroEvalator) {
        this(1);
        MacroFunction.macroEvaluator = macroEvalator;
    }

    @Override
    public final Value evaluate(SettingsHolder settings, Value... args) {
        switch(kind) {
            case 0: {
                com.google.android.gms.common.internal.a_2.a(args != null);
                com.google.android.gms.common.internal.a_2.a(args.length == 0);
                return UndefinedValue.BREAK;
            }
            case 1: {
                com.google.android.gms.common.internal.a_2.a(args != null);
                com.google.android.gms.common.internal.a_2.a(args.length == 1);
                com.google.android.gms.common.internal.a_2.a(args[0] instanceof StringValue);
                MacroEvaluator macroEvaluator = MacroFunction.macroEvaluator;
                String name = ((StringValue)args[0]).value;
                // A name already on the reference list means evaluation has come back to itself,
                // so it throws rather than recursing.
                if (macroEvaluator.macroReferences.contains(name)) {
                    String s = macroEvaluator.macroReferences.toString();
                    // 77 is the combined length of the two fixed phrases appended below: 48 plus
                    // 29 characters.
                    StringBuilder sb = new StringBuilder(
                            String.valueOf(name).length() + 77 + String.valueOf(s).length()
                    );
                    sb.append("Macro cycle detected.  Current macro reference: ");
                    sb.append(name);
                    sb.append(". Previous macro references: ");
                    sb.append(s);
                    throw new IllegalStateException(sb.toString());
                }

                // Resets the depth counter before each top-level macro evaluation.
                macroEvaluator.evaluationDepth = 0;
                return macroEvaluator.evaluateMacro(name);
            }
            case 2: {
                com.google.android.gms.common.internal.a_2.a(args != null);
                com.google.android.gms.common.internal.a_2.a(args.length == 0);
                return UndefinedValue.UNDEFINED;
            }
            default: {
                com.google.android.gms.common.internal.a_2.a(args != null);
                com.google.android.gms.common.internal.a_2.a(args.length == 0);
                // Every kind other than 0, 1 and 2 reaches this branch.
                return new StringValue("5.06");
            }
        }
    }
}
