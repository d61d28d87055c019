/*
 * Generic interface for a no-argument creator of values of type T.
 */
package unnamed;

public interface Factory<T> {
  T create();
}
