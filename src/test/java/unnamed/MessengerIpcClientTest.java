/*
 * Tests MessengerIpcClient against a fake service bound through Robolectric. bind registers a
 * Messenger over the given handler as the service answering IpcConnection.ACTION in
 * IpcConnection.PACKAGE. Requests and one-way messages complete their Tasks only after the main
 * looper is idled. The tests expect the connection to be let go once nothing is pending and to
 * serve later calls again. Pending or new Tasks must fail with IllegalStateException when the
 * service disconnects or cannot be bound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerIpcClientTest {
  /**
   * Component name handed back on bind; the disconnect in the second test is reported with it.
   */
  private static final ComponentName ENDPOINT = new ComponentName(IpcConnection.PACKAGE, "Endpoint");

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Records each message's what code in the order the endpoint receives it.
   */
  private final List<Integer> seen = new ArrayList<>();

  private void bind(Handler endpoint) {
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(IpcConnection.ACTION).setPackage(IpcConnection.PACKAGE), ENDPOINT,
        new Messenger(endpoint).getBinder());
  }

  private static Bundle bundle(String value) {
    Bundle bundle = new Bundle();
    bundle.putString("key", value);
    return bundle;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void requestsAreAnsweredOverTheBoundEndpointAndAFreshConnection() {
    // The override calls super, so replies still come from PlayServicesEndpoint while the test
    // records each code.
    bind(new PlayServicesEndpoint(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        seen.add(message.what);
        super.handleMessage(message);
      }
    });
    MessengerIpcClient client = MessengerIpcClient.getInstance(app);

    Task<Bundle> first = client.sendRequest(5, bundle("one"));
    Task<Void> second = client.sendMessage(6, bundle("two"));
    idle();
    assertEquals("one", first.getResult().getString("key"));
    assertTrue(second.isSuccessful());
    assertEquals(List.of(5, 6), seen);
    // One unbound connection shows that the client released the service once both calls were
    // answered.
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

    // This request comes after the unbind and must still be answered, so the client has to connect
    // again.
    Task<Bundle> later = client.sendRequest(7, bundle("three"));
    idle();
    assertEquals("three", later.getResult().getString("key"));
    assertEquals(List.of(5, 6, 7), seen);
  }

  @Test
  public void requestsFailWhenTheEndpointGoesAwayOrCannotBeBound() {
    // A bare Handler never replies, so the request stays pending until the disconnect.
    bind(new Handler(Looper.getMainLooper()));
    MessengerIpcClient client = MessengerIpcClient.getInstance(app);
    Task<Bundle> unanswered = client.sendRequest(5, bundle("one"));
    idle();
    assertFalse(unanswered.isComplete());
    shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(ENDPOINT);
    assertTrue(unanswered.getException() instanceof IllegalStateException);

    // Once the action cannot be bound, the Task is expected to fail at once, without idling the
    // looper.
    shadowOf(app).declareActionUnbindable(IpcConnection.ACTION);
    Task<Void> unbound = client.sendMessage(6, bundle("two"));
    assertTrue(unbound.getException() instanceof IllegalStateException);
  }
}
