package app.builtins;

import app.platform.ComponentBase;

/**
 * A component that requires explicit initialization before use. Subclasses
 * must implement {@link #onInitialize()}.
 *
 */
public abstract class InitializableComponent extends ComponentBase {

  /**
   * Set only after onInitialize returns, so an initialization that throws leaves the component
   * uninitialized.
   */
  public boolean initialized;

  public InitializableComponent(ComponentContext context) {
    super(context);
  }

  /** Instructs the component to initialize itself. */
  public final void initialize() {
    onInitialize();
    initialized = true;
  }

  /** Returns {@code true} when the component has been initialized. */
  public final boolean isInitialized() {
    if (initialized) return true;
    return false;
  }

  /** Asserts that the component has been initialized. */
  public final void ensureInitialized() {
    if (!isInitialized()) throw new IllegalStateException("Not initialized");
  }

  /** Initializes the component. Called when {@link #initialize()} is called. */
  public abstract void onInitialize();
}
