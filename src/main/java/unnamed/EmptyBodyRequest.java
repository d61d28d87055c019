/*
 * Request that carries only a factory: body, headers and parsed response are all null, and
 * getMethod returns 1 for every instance. The factory goes through Checks.checkNotNull before it
 * is stored.
 */
package unnamed;

import java.util.Map;

public final class EmptyBodyRequest<T extends Response>
    implements Request<T> {

  private final RequestFactory factory;

  public EmptyBodyRequest(
      RequestFactory factory) {
    this.factory = Checks.checkNotNull(factory);
  }

  @Override
  public RequestFactory getFactory() {
    return factory;
  }

  @Override
  public byte[] getBody() {
    return null;
  }

  @Override
  public Map<String, String> getHeaders() {
    return null;
  }

  @Override
  public T parseResponse() {
    return null;
  }

  @Override
  public int getMethod() {
    return 1;
  }
}
