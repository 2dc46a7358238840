package bottomsheet;

/**
 * Hilt_LegacyBottomSheetFragment.inject casts the fragment's generated component to this type.
 */
public interface LegacyBottomSheetFragmentInjector {
  void injectLegacyBottomSheetFragment(LegacyBottomSheetFragment fragment);
}
