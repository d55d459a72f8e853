/*
 * Runs both bridges once, the way a Unity host would, and prints results without asserting
 * anything. First it initializes Sentry, sets static tags, extras and a user, reports one error
 * and closes Sentry. Then it initializes the pricing bridge and fetches store 3. The success
 * callback tracks a store view and a purchase. The closing loop idles the Robolectric main looper
 * so that posted callbacks can run, and stops once either callback has written to got.
 */
package com.dradero;

import com.dradero.sweet_pricing.UnityBridge;
import com.sweetpricing.dynamicpricing.*;
import io.sentry.Sentry;
import io.sentry.event.Event;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import static com.dradero.sentry_android.SentryAndroidBridge.*;
import static java.util.Collections.singletonMap;

/** Unity's part; see README. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
  @Test
  public void run() throws Exception {
    Sentry.init();
    setStaticTags(singletonMap("scene", "shop"));
    setStaticExtras(singletonMap("build", (Object) 42));
    setUser("7", "ann", "127.0.0.1", "a@b", singletonMap("level", (Object) 3));
    report(getSentryStackTraceElems(new String[]{"Shop"}, new String[]{"Shop.cs"}, new int[]{12}),
      "buy failed", Event.Level.ERROR, "Shop.buy", singletonMap("store", "3"), singletonMap("try", (Object) 1));
    Sentry.close();
    UnityBridge bridge = UnityBridge.init(RuntimeEnvironment.getApplication(), "key", new Traits());
    StringBuilder got = new StringBuilder();
    // The first lambda handles errors and the second the variant. Both append to got, and a
    // non-empty got ends the wait loop.
    bridge.fetch(3, e -> System.out.println(got.append("fetch failed: ").append(e)), variant -> {
      System.out.println(got.append("fetched ").append(variant));
      // Tracking sits inside the success callback because the variant exists only there.
      bridge.trackViewStore(variant, new Properties[]{bridge.createProperty("USD", "gems", 0.99),
        bridge.createProperty("USD", "coins", 3.99)});
      bridge.trackPurchase("gems");
    });
    // This waits at most about 500 × 10 ms, roughly 5 s.
    for (int i = 0; i < 500 && got.length() == 0; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
  }
}
