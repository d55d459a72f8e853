/*
 * Tests UnityBridge against the printing SweetPricing stub. fetch routes System.out into out so
 * that the stub's printed events can be searched. It builds traits {t=7}, initializes the bridge
 * with the given key and fetches store 5. Both callbacks append to calls, and the looper is idled
 * until something arrives. An empty key makes the stub task fail, which exercises the error path.
 */
package com.dradero.sweet_pricing;

import com.sweetpricing.dynamicpricing.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.util.ArrayList;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ArrayList<Object> calls = new ArrayList<>();

  private UnityBridge fetch(String apiKey) throws Exception {
    System.setOut(new PrintStream(out, true));
    Traits traits = new Traits();
    traits.put("t", 7);
    UnityBridge bridge = UnityBridge.init(RuntimeEnvironment.getApplication(), apiKey, traits);
    // Both handlers are calls::add, so the paths are told apart only by content: a Variant's text
    // or an exception.
    bridge.fetch(5, calls::add, calls::add);
    for (int i = 0; i < 500 && calls.isEmpty(); i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    return bridge;
  }

  @Test
  public void initIdentifiesTheUser() throws Exception {
    fetch("key");
    // This shows that the traits passed to init reach identify.
    assertTrue(out.toString().contains("identify (user {t=7})"));
  }

  @Test
  public void fetchRunsOnlyOnSuccessOrOnlyOnError() throws Exception {
    fetch("key");
    // A single entry means only the success callback ran.
    assertEquals("[variant of store 5]", calls.toString());
    // Without the clear, the wait loop in fetch would exit at once because calls is already
    // non-empty.
    calls.clear();
    fetch("");
    assertEquals("[java.lang.IllegalArgumentException: API key refused]", calls.toString());
  }

  @Test
  public void trackViewStoreSendsBothProducts() throws Exception {
    UnityBridge bridge = fetch("key");
    // The cast fails if the fetch delivered an exception instead of a variant.
    bridge.trackViewStore((Variant) calls.get(0),
      new Properties[]{bridge.createProperty("USD", "a", 1.5), bridge.createProperty("EUR", "b", 2)});
    // The price 2 is expected as 2.0, and the products must keep their array order.
    assertTrue(out.toString().contains("view store variant of store 5 [{productId=a, price=1.5, "
      + "currencyCode=USD}, {productId=b, price=2.0, currencyCode=EUR}]"));
  }

  @Test
  public void trackPurchaseSendsTheSku() throws Exception {
    fetch("key").trackPurchase("gems");
    // The stub prints the traits stored by identify after every event, so the purchase line
    // repeats {t=7}.
    assertTrue(out.toString().contains("purchase gems (user {t=7})"));
  }
}
