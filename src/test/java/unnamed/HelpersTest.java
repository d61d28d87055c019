/*
 * Checks small helpers: the pool of buffer info holders, the null check in EmptyBodyRequest's
 * constructor, and the static switch that gates Logger output, which is read back through
 * Robolectric's ShadowLog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  @Test
  public void bufferInfoPoolHandsOutFreshHoldersAndReusesRecycledOnes() {
    BufferInfoPool pool = new BufferInfoPool(7);
    BufferInfoHolder first = pool.get();
    BufferInfoHolder second = pool.get();
    assertEquals(7, first.id);
    assertNotNull(first.info);
    assertNotSame(first, second);
    assertNotSame(first.info, second.info);

    // After recycling, the pool hands back that same holder instead of building a new one.
    pool.recycle(first);
    assertSame(first, pool.get());
  }

  @Test
  public void emptyBodyRequestRefusesANullFactory() {
    new EmptyBodyRequest<Response>(new RequestFactory() {});
    assertThrows(NullPointerException.class, () -> new EmptyBodyRequest<Response>(null));
  }

  @Test
  public void loggerWritesOnlyWhileEnabled() {
    // Logger.enabled is static, so the test sets it both ways rather than relying on its starting
    // value.
    Logger.enabled = false;
    Logger.debug("hidden");
    Logger.error("hidden");
    assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("hidden")));

    Logger.enabled = true;
    Logger.warn("shown");
    // The logged message is expected to carry one leading space before the text.
    assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(" shown")));
  }
}
