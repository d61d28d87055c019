/*
 * Base of the request types: subclasses decide how a reply's Bundle becomes the task result, while
 * failing is shared.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request of MessengerIpcClient: its id, what and data, and the task that the endpoint's reply
 * completes.
 */
abstract class IpcRequest<T> {
  final int id;
  final int what;
  final Bundle data;
  final TaskCompletionSource<T> taskSource = new TaskCompletionSource<>();

  IpcRequest(int id, int what, Bundle data) {
    this.id = id;
    this.what = what;
    this.data = data;
  }

  /** Completes the task from the data of the endpoint's reply. */
  abstract void complete(Bundle reply);

  void fail(Exception cause) {
    // trySetException has no effect once the task has an outcome, so a timeout after a reply
    // changes nothing.
    taskSource.trySetException(cause);
  }

  @Override
  public String toString() {
    return "Request { what=" + what + " id=" + id + " }";
  }
}
