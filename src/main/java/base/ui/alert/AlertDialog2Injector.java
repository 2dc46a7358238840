package base.ui.alert;

/**
 * BaseDialog.inject casts the fragment's generated component to this type.
 */
public interface AlertDialog2Injector {
	// This is the injector generated for the field injection entry point.
	void injectAlertDialog2(AlertDialog2 fragment);
}
