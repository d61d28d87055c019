/*
 * A static null check that returns its argument, so it can wrap an expression inline.
 */
package unnamed;

import java.util.Objects;

public final class Checks {
  private Checks() {}

  /** Throws NullPointerException when the reference is null, else returns it. */
  public static <T> T checkNotNull(T reference) {
    return Objects.requireNonNull(reference);
  }
}
