/*
 * The reply's Bundle is discarded; its arrival alone completes the task with null.
 */
package unnamed;

import android.os.Bundle;

/** A request whose task completes once the endpoint has answered. */
final class VoidRequest extends IpcRequest<Void> {
  VoidRequest(int id, int what, Bundle data) {
    super(id, what, data);
  }

  @Override
  void complete(Bundle reply) {
    taskSource.trySetResult(null);
  }
}
