/*
 * A marker interface with no methods; Request.getFactory returns one.
 */
package unnamed;

public interface RequestFactory {
}
