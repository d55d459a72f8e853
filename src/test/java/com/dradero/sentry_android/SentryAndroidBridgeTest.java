/*
 * Tests the static Sentry bridge by capturing events instead of sending them. JUnit builds a new
 * instance for each test, so the initializer re-initializes Sentry and starts an empty sent list
 * every time. send reports one fixed two-frame error with a per-call tag and extra. It then
 * flattens the newest event into one string, which the tests match with regexes.
 */
package com.dradero.sentry_android;

import io.sentry.Sentry;
import io.sentry.event.Event;
import org.junit.*;

import java.util.*;

import static com.dradero.sentry_android.SentryAndroidBridge.*;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

public class SentryAndroidBridgeTest {
  private final List<Event> sent = new ArrayList<>();

  {
    Sentry.init("noop://localhost");
    // ArrayList.add returns true, so the callback returns false: each event is recorded in sent
    // and then dropped.
    Sentry.getStoredClient().addShouldSendEventCallback(e -> !sent.add(e));
  }

  private String send(String tag) {
    report(getSentryStackTraceElems(new String[]{"A", "B"},
      new String[]{"A.cs", "B.cs"}, new int[]{1, 2}), "m", Event.Level.ERROR, "A.f",
      singletonMap("t", tag), singletonMap("x", (Object) tag));
    // If report produced no event, sent is empty and get(-1) throws IndexOutOfBoundsException.
    Event e = sent.get(sent.size() - 1);
    // Tags and extras are joined with no separator, for example "m ERROR A.f {t=a}{x=a}" followed
    // by the interfaces.
    return e.getMessage() + " " + e.getLevel() + " " + e.getCulprit() + " " + e.getTags() + e.getExtra()
      + e.getSentryInterfaces();
  }

  @Test
  public void contextIsOnEveryLaterEventAndSetUserReplacesTheUser() {
    setStaticTags(singletonMap("s", "1"));
    setStaticExtras(singletonMap("b", (Object) 2));
    setUser("1", "u", "i", "e", singletonMap("k", (Object) 3));
    String first = send("a");
    // The null ip, email and data are expected to print as null, so the new user fully replaces
    // the old one instead of merging with it.
    setUser("2", "v", null, null, null);
    String second = send("b");
    // The static tag s=1 and extra b=2 must appear ahead of the user text.
    assertTrue(first, first.matches(".*s=1.*b=2.*\\{id='1', username='u', ipAddress='i', email='e', data=\\{k=3}}.*"));
    assertTrue(second, second.matches(".*s=1.*b=2.*\\{id='2', username='v', ipAddress='null', email='null', data=null}.*"));
  }

  @Test
  public void reportSendsOneEventWithItsOwnTagsExtrasAndFrames() {
    String e = send("a");
    assertTrue(e, e.matches("m ERROR A.f \\{t=a}\\{x=a}.*'A', .*'A.cs', lineno=1, .*'B', .*'B.cs', lineno=2, .*"));
    assertTrue(send("b").startsWith("m ERROR A.f {t=b}{x=b}"));
    // Two sends giving size 2 shows that each report yields exactly one event.
    assertEquals(2, sent.size());
  }

  @Test
  public void framesOfArraysOfDifferentLengthsThrow() {
    // With lengths 2, 1 and 3, the message must name all three in parentheses, in argument order.
    Exception e = assertThrows(IllegalArgumentException.class,
      () -> getSentryStackTraceElems(new String[2], new String[1], new int[3]));
    assertTrue(e.getMessage().matches(".*\\(2\\).*\\(1\\).*\\(3\\).*"));
  }
}
