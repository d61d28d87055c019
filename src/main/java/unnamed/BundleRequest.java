/*
 * Completes its task with the reply's Bundle as it arrives; trySetResult ignores any later
 * outcome.
 */
package unnamed;

import android.os.Bundle;

/** A request whose task gives the reply's data. */
final class BundleRequest extends IpcRequest<Bundle> {
  BundleRequest(int id, int what, Bundle data) {
    super(id, what, data);
  }

  @Override
  void complete(Bundle reply) {
    taskSource.trySetResult(reply);
  }
}
