/*
 * Static helpers that feed data to the Sentry client. Tags, extras and the user are set on the
 * shared context from Sentry.getContext(), so they attach to events captured afterwards. report
 * builds and sends one event that carries its own tags, extras and stack trace.
 * getSentryStackTraceElems turns three parallel arrays into the frames that report expects, so
 * callers build the frames first and then pass them to report.
 */
package com.dradero.sentry_android;

import com.dradero.tlplib.util.StringUtil;

import io.sentry.Sentry;
import io.sentry.context.Context;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.UserBuilder;
import io.sentry.event.interfaces.SentryStackTraceElement;
import io.sentry.event.interfaces.StackTraceInterface;

import java.util.Map;

public class SentryAndroidBridge {
    final static String DSN =
    "gsso9..2`a`b2a2d03e36cc87deedc2bae`75`294`bda501b00b3/41a2e676b0b400`a`b?rdmsqx-hn-shmxk`aoqnctbshnmr-bnl.1/6263";

    /**
     * Returns DSN after StringUtil.shiftCharValues with an offset of 1 rather than the constant
     * itself.
     */
    public static String getDSN() {
        return StringUtil.shiftCharValues(DSN, 1);
    }

    /**
     * Each entry goes onto the shared context rather than a single event; a null map throws
     * NullPointerException at entrySet.
     */
    public static void setStaticTags(Map<String, String> tags) {
        Context ctx = Sentry.getContext();
        for (Map.Entry<String, String> e : tags.entrySet())
            ctx.addTag(e.getKey(), e.getValue());
    }

    public static void setStaticExtras(Map<String, Object> extras) {
        Context ctx = Sentry.getContext();
        for (Map.Entry<String, Object> e : extras.entrySet())
            ctx.addExtra(e.getKey(), e.getValue());
    }

    /**
     * Replaces the context's user with one built from these fields, which then applies to later
     * captures.
     */
    public static void setUser(String id, String username, String ipAddress, String email,
                               Map<String, Object> userData) {
        Context ctx = Sentry.getContext();
        ctx.setUser(new UserBuilder().setId(id).setUsername(username).setIpAddress(ipAddress)
            .setEmail(email).setData(userData).build());
    }

    /**
     * These tags and extras are added only to this builder, so they do not persist on the shared
     * context; both maps must be non-null because they are iterated.
     */
    public static void report(
        SentryStackTraceElement[] stackTrace, String msg, Event.Level level, String culprit,
        Map<String, String> tags, Map<String, Object> extras
    ) {
        EventBuilder builder =
            new EventBuilder()
                .withMessage(msg)
                .withLevel(level)
                .withCulprit(culprit)
                .withSentryInterface(new StackTraceInterface(stackTrace));

        for (Map.Entry<String, String> e : tags.entrySet())
            builder.withTag(e.getKey(), e.getValue());

        for (Map.Entry<String, Object> e : extras.entrySet())
            builder.withExtra(e.getKey(), e.getValue());

        Sentry.capture(builder);
    }

    public static SentryStackTraceElement[] getSentryStackTraceElems(
        String[] classes, String[] filenames, int[] lineNumbers
    ) {
        // All three arrays must have equal length; for example, lengths 3, 3 and 2 throw here
        // before any frame is built.
        if (classes.length != filenames.length || classes.length != lineNumbers.length)
            throw new IllegalArgumentException(
                "classes length (" + classes.length + ") != " +
                "filenames.length (" + filenames.length + ") != " +
                "lineNumbers.length (" + lineNumbers.length + ")"
            );

        SentryStackTraceElement[] elems = new SentryStackTraceElement[classes.length];
        // Frame i pairs classes[i], filenames[i] and lineNumbers[i]; every other constructor
        // argument is null.
        for (int i = 0; i < classes.length; i++)
            elems[i] =
                new SentryStackTraceElement(classes[i], null, filenames[i], lineNumbers[i],
                    null, null, null);

        return elems;
    }
}
