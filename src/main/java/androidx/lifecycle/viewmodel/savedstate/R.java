package androidx.lifecycle.viewmodel.savedstate;

/**
 * Helper class for accessing resources contained in this library.
 */
public final class R {
  private R() {}

  public static final class id {
    public static final int view_tree_saved_state_registry_owner = 0x7f08042d;
    public static final int view_tree_view_model_store_owner = 0x7f08042e;

    private id() {}
  }
}
