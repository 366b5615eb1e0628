package androidx.lifecycle.runtime;

/**
 * Helper class for accessing resources contained in this library.
 */
public final class R {
  private R() {}

  public static final class id {
    public static final int view_tree_lifecycle_owner = 0x7f08042c;

    private id() {}
  }
}
