package bottomsheet;

/** Hilt's generated injector entry point of LegacyBottomSheetFragment (in readable form). */
public interface LegacyBottomSheetFragmentInjector {
  void injectLegacyBottomSheetFragment(LegacyBottomSheetFragment fragment);
}
