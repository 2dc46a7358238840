/*
 * Creates the two protobuf instance schemas once, at class load: the full one by reflection, the
 * lite one directly.
 */
package app.cast.internal;

public final class SchemaLoader {
    public static final InstanceSchema fullSchema = loadSchemaForFullRuntime();
    public static final InstanceSchema liteSchema = new com.google.android.gms.internal.cast.k3_2();

    private static InstanceSchema loadSchemaForFullRuntime() {
        try {
            return (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any failure here leaves fullSchema null, so users must check it before use.
            return null;
        }
    }
}
