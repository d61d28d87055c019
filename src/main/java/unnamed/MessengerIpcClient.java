/*
 * Process-wide client that numbers each IPC request, queues it on a connection and returns a Task
 * that completes with the reply. getInstance creates one shared instance on first use, backed by a
 * single-thread scheduled executor. sendRequest and sendMessage take the next sequence number,
 * wrap the data in a Bundle-result or Void-result request, and pass it to the synchronized
 * enqueue. enqueue offers the request to the current IpcConnection, and if that connection
 * refuses, it replaces it with a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class MessengerIpcClient {

  @GuardedBy("MessengerIpcClient.class")
  private static MessengerIpcClient instance;
  final Context context;

  @GuardedBy("this")
  private IpcConnection queue = new IpcConnection(this);

  @GuardedBy("this")
  private int nextId = 1;

  final ScheduledExecutorService executor;

  @VisibleForTesting
  private MessengerIpcClient(Context context, ScheduledExecutorService executor) {
    this.executor = executor;
    // Keeping the application context means the singleton does not hold on to whatever activity or
    // service called getInstance first.
    this.context = context.getApplicationContext();
  }

  /**
   * Synchronized so concurrent senders get distinct ids, counting up from 1.
   */
  private final synchronized int nextSequence() {
    return nextId++;
  }

  private final synchronized <T> Task<T> enqueue(IpcRequest<T> request) {
    if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
      Log.d("MessengerIpcClient", "Queueing " + request);
    }
    // A connection that no longer accepts requests is replaced by a fresh one
    if (!queue.offer(request)) {
      queue = new IpcConnection(this);
      queue.offer(request);
    }
    return request.taskSource.getTask();
  }

  /**
   * Only the first call's context is used; later calls return the existing instance whatever
   * context they pass.
   */
  public static synchronized MessengerIpcClient getInstance(Context context) {
    if (instance == null) {
      instance =
          new MessengerIpcClient(context, Executors.newSingleThreadScheduledExecutor());
    }
    return instance;
  }

  public final Task<Bundle> sendRequest(int what, Bundle data) {
    return enqueue(new BundleRequest(nextSequence(), what, data));
  }

  public final Task<Void> sendMessage(int what, Bundle data) {
    return enqueue(new VoidRequest(nextSequence(), what, data));
  }
}
