/*
 * Checks the behaviors that CallbackHandler picks by kind. Each test builds it around a target
 * whose lambda or subclass appends what it receives to got, then compares the order and content of
 * got. Robolectric provides the Android classes.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest
{
    private final List<Object> got = new ArrayList<>();

    /**
     * A plain value at that index makes the cast throw and the test fail.
     */
    private Throwable failure(final int index)
    {
        return ((Result.Failure) got.get(index)).exception;
    }

    // Flutter's key event channel
    @Test
    public void keyEventReplySaysWhetherHandled() throws Exception
    {
        // A kind 12 handler wraps a kind 0 handler: only a handled field of true gives true, while
        // a null reply and a reply without the field give false.
        final CallbackHandler reply = new CallbackHandler(new CallbackHandler((yo0) got::add, 0), 12);
        reply.c(new JSONObject("{\"handled\":true}"));
        reply.c(null);
        reply.c(new JSONObject("{}"));
        assertEquals(List.of(true, false, false), got);
    }

    // Webview plugin
    @Test
    public void webviewReplyCompletesOrFails()
    {
        final CallbackHandler reply = new CallbackHandler((e4) got::add, 18);
        // An empty list completes with Unit, and a three-item list fails with its first item as
        // the code. Anything else fails with channel-error naming the pigeon channel.
        reply.c(List.of());
        reply.c(Arrays.asList("code", "message", null));
        reply.c("not a list");
        assertSame(Unit.INSTANCE, got.get(0));
        assertEquals("code", ((y3) failure(1)).a);
        assertEquals("channel-error", ((y3) failure(2)).a);
        assertTrue(failure(2).getMessage().contains("webview_flutter_android.AndroidMessage.pigeon_newInstance"));
    }

    @Test
    public void webviewConstructorRegistersInstanceOnce()
    {
        final jv api = new jv();
        // Ids 1 and 2 register, and a success replies with a one-item list holding null. Reusing
        // id 2 replies with an error list: the exception's simple name, then details starting with
        // its cause.
        new CallbackHandler(api, 24).f(got::add, List.of(1L));
        new CallbackHandler(api, 0).f(got::add, List.of(2L, "https://a"));
        new CallbackHandler(api, 24).f(got::add, List.of(2L));
        assertTrue(api.a.d.a.get(1L) instanceof iv);
        assertEquals("https://a", ((an0) api.a.d.a.get(2L)).a);
        assertEquals(Collections.singletonList(null), got.get(1));
        final List error = (List) got.get(2);
        assertEquals("IllegalArgumentException", error.get(0));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    // Firebase Auth
    @Test
    public void multiFactorSignInGoesThroughResolver()
    {
        final nd2 extra = new nd2();
        final ox1 totp = new ox1();
        // Resolver r carries session s, app name app and extra, and t names the TOTP assertion;
        // the app's tenant shows which path copies it.
        k60.e.put("r", new jg2(new mh2("s"), "app", extra));
        k60.f.put("t", totp);
        FirebaseAuth.getInstance(m10.f("app")).k = "tenant";
        final CallbackHandler signIn = new CallbackHandler(null, 16);
        signIn.f(got::add, Arrays.asList("unknown", null, null));
        signIn.f(got::add, Arrays.asList("r", new el0("v", "123"), null));
        signIn.f(got::add, Arrays.asList("r", null, "t"));
        // Runs the work posted to the main looper so that all three replies are in got.
        shadowOf(getMainLooper()).idle();
        assertEquals("Resolver not found", failure(0).getMessage());
        final ie2 phone = (ie2) got.get(1);
        final ie2 totpSignIn = (ie2) got.get(2);
        assertEquals("123", ((z51) phone.assertion).a.b);
        assertEquals("s", phone.sessionId);
        // The phone path leaves tenantId null, while the TOTP path below carries the tenant; the
        // resolver's extra object is passed on as the same instance.
        assertEquals(null, phone.tenantId);
        assertSame(extra, phone.d);
        assertSame(totp, totpSignIn.assertion);
        assertEquals("tenant", totpSignIn.tenantId);
    }

    // Google sign-in
    @Test
    public void signInFailuresReachCallback()
    {
        final e20 callback = new e20(got::add, 0);
        new CallbackHandler(callback, 5).onFailure(new Exception("a"));
        new CallbackHandler(callback, 7).onFailure(new Exception("b"));
        new CallbackHandler(callback, 9).onFailure(new Exception("c"));
        // Kinds 5 and 7 give failed results coded with the call's name and carrying the message,
        // while kind 9 gives a plain value with AUTHORIZE_FAILURE.
        assertEquals("clearAuthorizationToken failed", ((j50) failure(0)).a);
        assertEquals("a", failure(0).getMessage());
        assertEquals("revokeAccess failed", ((j50) failure(1)).a);
        final y7 authorize = (y7) got.get(2);
        assertEquals(z7.AUTHORIZE_FAILURE, authorize.a);
        assertEquals("c", authorize.b);
    }

    // Firestore
    @Test
    public void backfillIndexesGroupsUntilBudgetIsUsed()
    {
        final ej0 store = new ej0();
        final ij0 indexManager = store.b.e;
        indexManager.a.put("users", m9.NONE);
        indexManager.a.put("orders", m9.NONE);
        // Adds five documents over two collections, each built from the last character of its
        // path, plus an entry with 7 under users.
        for (final String path : new String[]{"users/u1", "users/u2", "orders/o1", "orders/o2", "orders/o3"})
            store.b.i.b.a.put(new hu(path), new j01(new hu(path), path.charAt(path.length() - 1)));
        store.b.i.d.a.add(new z9(7, new l01(new hu("users/u9"))));
        // With a budget of 5, five documents are processed: users ends at u2 carrying 7 and orders
        // ends at o2, so o3 is not reached.
        assertEquals(5, new CallbackHandler(new fj0(store, 5), 0).get());
        final m9 users = indexManager.a.get("users");
        assertEquals("users/u2", users.b.a);
        assertEquals(7, users.c);
        assertEquals("orders/o2", indexManager.a.get("orders").b.a);
        assertEquals(5, indexManager.b.size());
    }

    @Test
    public void documentCheckAsksTarget()
    {
        final j01 document = j01.h(new hu("users/u1"));
        // Kind 13 returns its function's value; kind 0 returns true when its function gives back
        // the document and false when it gives an empty list.
        assertEquals("f", new CallbackHandler((rb1) d -> d == document ? "f" : null, 13).apply(document));
        assertEquals(true, new CallbackHandler((ed1) documents -> documents, 0).apply(document));
        assertEquals(false, new CallbackHandler((ed1) documents -> List.of(), 0).apply(document));
    }

    // Geolocator
    @Test
    public void lastLocationReachesGeolocator()
    {
        final i60 geolocator = new i60()
        {
            public void a(final Location location) { got.add(location); }

            public void onError(final int code) { got.add(code); }
        };
        final Location location = new Location("gps");
        new CallbackHandler(geolocator, 1).onSuccess(location);
        new CallbackHandler(geolocator, 2).onFailure(new Exception());
        // A location reaches a, and a failure reaches onError, here with code 2.
        assertEquals(List.of(location, 2), got);
    }

    @Test
    public void successIsForwarded()
    {
        final db0 owner = new db0()
        {
            void h(final Object value) { got.add(value); }
        };
        owner.f = "own";
        // Kind 0 sends its owner's field f and ignores the value, while kinds 3, 4 and 8 pass the
        // value on.
        new CallbackHandler(owner, 0).onSuccess("ignored");
        new CallbackHandler((zc0) got::add, 3).onSuccess("three");
        new CallbackHandler((l) got::add, 4).onSuccess("four");
        new CallbackHandler((ve0) got::add, 8).onSuccess("other");
        assertEquals(List.of("own", "three", "four", "other"), got);
    }
}
