/*
 * Final AppException subtype with three constructors: message only, message with cause, and cause
 * only.
 */
package unnamed;

public final class DataException extends AppException {
  private static final long serialVersionUID = 1L;

  public DataException(String msg) {
    super(msg);
  }

  public DataException(String msg, Throwable throwable) {
    super(msg, throwable);
  }

  public DataException(Throwable throwable) {
    super(throwable);
  }
}
