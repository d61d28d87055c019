/*
 * Describes one request: its body, headers, method code and factory, and the Response type it
 * parses.
 */
package unnamed;

import java.util.Map;

public interface Request<T extends Response> {
  RequestFactory getFactory();

  byte[] getBody();

  Map<String, String> getHeaders();

  T parseResponse();

  int getMethod();
}
