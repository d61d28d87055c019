/*
 * A checked exception with the three usual constructors: a message, a message with a cause, or a
 * cause alone.
 */
package unnamed;

public class AppException extends Exception {
  private static final long serialVersionUID = 1L;

  public AppException(String msg) {
    super(msg);
  }

  public AppException(String msg, Throwable throwable) {
    super(msg, throwable);
  }

  public AppException(Throwable throwable) {
    super(throwable);
  }
}
