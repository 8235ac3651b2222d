package com.welrolia.nonroadmachinery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import stubs.server.ReplacementServer;

/** The replacement server on 127.0.0.1:8200 (R.string.url_root), and the main-looper wait. */
public final class TestSupport {
  private static ReplacementServer server;

  private TestSupport() {}

  /** Starts the server once for the whole run; its store is shared by all tests. */
  public static synchronized ReplacementServer server() {
    if (server == null) {
      server = ReplacementServer.start(8200);
    }
    return server;
  }

  /** Runs the main looper until the condition holds (replies arrive on other threads). */
  public static void idleUntil(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
    throw new AssertionError("condition not met within " + millis + " ms");
  }
}
