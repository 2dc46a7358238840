package app.auth.forgotpassword;

public final class ModelCreator {

	// Hands a new instance to the composer and returns it.
	public static a1.s_2 create(final m0.g_2 composer) {
		final a1.s_2 value = new a1.s_2();
		composer.G(value);
		// The same instance given to the composer is returned to the caller.
		return value;
	}

}
