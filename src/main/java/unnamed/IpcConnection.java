/*
 * Manages one Messenger binding. Requests enter a queue, the first one starts the bind, and on
 * connect the queue drains into pending, keyed by request id. Each sent request gets a timeout,
 * and replies come back through a handler on the main looper. Every path that removes a request
 * from pending checks whether all work is done and, if so, closes. All shared state is guarded by
 * this object's lock: the callbacks and timeout are synchronized, and the private helpers run only
 * while it is held.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One binding of MessengerIpcClient to the Play services endpoint. It binds on the first request,
 * sends the queued requests once connected and completes each from its reply. A request that is
 * not answered in time fails; when the bind fails or the endpoint goes away, all that is left
 * fails. Once nothing is left it unbinds, and from then on it takes no more requests.
 */
final class IpcConnection implements ServiceConnection, Handler.Callback {
  static final String ACTION = "unnamed.action.MESSENGER_IPC";
  static final String PACKAGE = "com.google.android.gms";
  static final long TIMEOUT_SECONDS = 30;

  private static final int IDLE = 0;
  private static final int BINDING = 1;
  private static final int CONNECTED = 2;
  private static final int CLOSED = 3;

  private final MessengerIpcClient client;
  /**
   * Replies arrive on the main looper. handleMessage still takes the lock because timeouts run on
   * the client's executor.
   */
  private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
  private final Queue<IpcRequest<?>> queued = new ArrayDeque<>();
  /**
   * Ids must be distinct among live requests: a second put with the same id replaces the first
   * here.
   */
  private final SparseArray<IpcRequest<?>> pending = new SparseArray<>();
  private int state = IDLE;
  private Messenger endpoint;

  IpcConnection(MessengerIpcClient client) {
    this.client = client;
  }

  /** Takes the request, or returns false once this connection is closed. */
  synchronized boolean offer(IpcRequest<?> request) {
    if (state == CLOSED) {
      return false;
    }
    queued.add(request);
    if (state == IDLE) {
      Intent intent = new Intent(ACTION).setPackage(PACKAGE);
      // On a failed bind, close fails the request just queued, yet offer still returns true, so
      // the caller learns of the failure only through the request's task.
      if (client.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
        state = BINDING;
      } else {
        close(new IllegalStateException("Cannot bind " + ACTION));
      }
    } else if (state == CONNECTED) {
      sendQueued();
    }
    return true;
  }

  @Override
  public synchronized void onServiceConnected(ComponentName name, IBinder service) {
    endpoint = new Messenger(service);
    state = CONNECTED;
    sendQueued();
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    close(new IllegalStateException("The endpoint disconnected"));
  }

  /** Receives the endpoint's replies, each carrying its request's id in arg1. */
  @Override
  public synchronized boolean handleMessage(Message reply) {
    IpcRequest<?> request = pending.get(reply.arg1);
    if (request != null) {
      // A reply for an id that already timed out, or was never sent, finds nothing and is ignored.
      pending.remove(reply.arg1);
      request.complete(reply.getData());
      closeIfDone();
    }
    return true;
  }

  private void sendQueued() {
    for (IpcRequest<?> request; (request = queued.poll()) != null; ) {
      // Registered before the send, so a RemoteException below fails this request too, through
      // close.
      pending.put(request.id, request);
      Message message = Message.obtain(null, request.what, request.id, 0);
      message.setData(request.data);
      message.replyTo = replyTo;
      try {
        endpoint.send(message);
      } catch (RemoteException e) {
        close(e);
        return;
      }
      final int id = request.id;
      // Fires thirty seconds after the send whatever happens meanwhile. The locked timeout then
      // does nothing if the reply already came.
      client.executor.schedule(() -> timeout(id), TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
  }

  private synchronized void timeout(int id) {
    IpcRequest<?> request = pending.get(id);
    if (request != null) {
      pending.remove(id);
      request.fail(new TimeoutException("No reply to " + request));
      closeIfDone();
    }
  }

  private void closeIfDone() {
    if (pending.size() == 0 && queued.isEmpty()) {
      // Both collections are empty here, so close(null) fails nothing and only unbinds.
      close(null);
    }
  }

  /** Fails what is left with the cause, unbinds and takes no more requests; once only. */
  private void close(Exception cause) {
    if (state == CLOSED) {
      return;
    }
    for (IpcRequest<?> request : queued) {
      request.fail(cause);
    }
    for (int i = 0; i < pending.size(); i++) {
      pending.valueAt(i).fail(cause);
    }
    queued.clear();
    pending.clear();
    // Nothing was bound while IDLE, because a failed bindService leaves the state there.
    if (state != IDLE) {
      client.context.unbindService(this);
    }
    state = CLOSED;
  }
}
