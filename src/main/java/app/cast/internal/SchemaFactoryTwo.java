package app.cast.internal;

/**
 * Single SchemaFactory instance, created when the class loads, as INSTANCE.
 */
public final class SchemaFactoryTwo implements SchemaFactory {
    public static final SchemaFactory INSTANCE;

    static {
        INSTANCE = new SchemaFactoryTwo();
    }
}
