package base.ui.alert;

/**
 * ComposeDialogFragment.inject casts the fragment's generated component to this type.
 */
public interface WideDialogFragmentInjector {
	// This is the injector generated for the field injection entry point.
	void injectWideDialogFragment(WideDialogFragment fragment);
}
