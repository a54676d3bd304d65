/*
 * Routes many unrelated callbacks through one class. Each instance pairs a target object with an
 * integer kind, and each interface method switches on kind to decide how to cast the target and
 * what to do with the incoming value. Task successes and failures go to continuations or
 * listeners, and replies from message channels become success or failure results. Incoming channel
 * messages are unpacked from positional argument lists, acted on, and answered through the reply
 * object. get runs an index backfill loop over collection groups within a document budget, and v
 * serves update and device-information calls for MainActivity.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.kkminimart.kk_minimart.MainActivity;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single class implements every listener and callback interface, so one object type can be
 * handed to Task listeners, channel handlers and suppliers alike, and the kind chooses the
 * behaviour per interface.
 */
public final class CallbackHandler
        implements OnSuccessListener,
        OnFailureListener,
        gu1,
        lb,
        va0,
        yy0,
        kb
{
    /**
     * Selects the branch in every switch below. Any value not listed in a switch falls to that
     * switch's default branch, so an unexpected kind runs the default case instead of being
     * rejected.
     */
    public final int kind;
    /**
     * Cast to a different type for each kind, so the kind passed in must match the target's real
     * type or the cast fails with ClassCastException when the callback fires.
     */
    public final Object target;

    /**
     * Only stores the pair. No check ties kind to target here, so a mismatch shows up only when a
     * callback runs.
     */
    public CallbackHandler(final Object target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(final Object input)
    {
        // Kind 13 hands the document straight to the target's f. Every other kind wraps the
        // document with qj0.E and answers whether the target's a returns a non-empty result for
        // it.
        switch (kind)
        {
            case 13 :
                return ((rb1) target).f((j01) input);
            default :
            {
                final j01 document = (j01) input;
                // getClass() acts as a null check, so a null input throws NullPointerException
                // before the target is reached.
                document.getClass();
                return !((ed1) target).a(qj0.E(document)).isEmpty();
            }
        }
    }

    @Override
    public void c(final Object reply)
    {
        // Kind 12 reads a JSON flag and passes it on. The other kinds resolve an e4 continuation
        // with success or an error built from the reply.
        switch (kind)
        {
            case 12 :
            {
                // The target is itself a CallbackHandler, and the flag goes to that handler's own
                // target, so this kind needs the wrapped handler to hold a yo0.
                final CallbackHandler callbackHandler = (CallbackHandler) target;
                // Starts false, so a null reply, or JSON that lacks a usable handled field, still
                // notifies the target with false.
                boolean handled = false;
                if (reply != null)
                    try
                    {
                        handled = ((JSONObject) reply).getBoolean("handled");
                    }
                    catch (final JSONException jsonException)
                    {
                        Log.e(
                                "KeyEventChannel",
                                "Unable to unpack JSON message: " + jsonException
                        );
                    }
                ((yo0) callbackHandler.target).a(handled);
                break;
            }
            // Kinds 18 to 23, 25 to 27 and the default differ only in the channel named in the
            // error used when the reply is not a list.
            case 18 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'."
                );
                break;
            case 19 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'."
                );
                break;
            case 20 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'."
                );
                break;
            case 21 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'."
                );
                break;
            case 22 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'."
                );
                break;
            case 23 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'."
                );
                break;
            case 25 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'."
                );
                break;
            case 26 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'."
                );
                break;
            case 27 :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'."
                );
                break;
            // Any kind not listed above, including 24, ends up here.
            default :
                completeFromReply(
                        reply,
                        (e4) target,
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'."
                );
                break;
        }
    }

    // A list reply carries an error (code, message, details); any other list means success.
    private static void completeFromReply(final Object reply, final e4 continuation, final String channelErrorMessage)
    {
        // A reply that is not a list, including null, means the channel gave no answer and is
        // reported as a channel-error failure.
        if (reply instanceof List)
        {
            final List list = (List) reply;
            // A list with more than one element is read as code, message and details, so it needs
            // at least three String or null entries or get(2) throws. For example, ["bad", "msg",
            // null] fails with code bad, while an empty or one-element list counts as success with
            // Unit.
            if (list.size() > 1)
            {
                final y3 error = new y3((String) list.get(0), (String) list.get(1), (String) list.get(2));
                continuation.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
            }
            else
                continuation.invoke(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
        }
        else
        {
            // In this case details is an empty string, not null.
            final y3 error = new y3("channel-error", channelErrorMessage, "");
            continuation.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
        }
    }

    @Override
    public void f(final lz channelReply, final Object message)
    {
        // Handles an incoming channel message. Its arguments arrive as a positional list, and the
        // answer goes back through channelReply, either directly or through a callback wrapped
        // around it.
        switch (kind)
        {
            case 16 :
            {
                // getClass() serves as a null check on the message and the resolver id. The
                // assertion at position 1 and the TOTP id at position 2 are not checked, since
                // either may be absent.
                message.getClass();
                final List args = (List) message;
                final Object resolverIdArg = args.get(0);
                resolverIdArg.getClass();
                final String resolverId = (String) resolverIdArg;
                final el0 assertionArg = (el0) args.get(1);
                final String totpAssertionId = (String) args.get(2);
                // Both the early not-found failure and the outcome of the sign-in task reach the
                // caller through this callback built from channelReply.
                final e20 callback = new e20(channelReply, 22);
                // Resolvers are looked up by id in the shared map k60.e. An unknown id answers
                // with a Resolver not found failure and stops before any assertion is read.
                final jg2 resolver = (jg2) k60.e.get(resolverId);
                if (resolver == null)
                {
                    final m50 error = lq.g0(new Exception("Resolver not found"));
                    callback.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    return;
                }
                sz0 multiFactorAssertion;
                // An inline assertion argument is turned into a z51 built from its a and b fields.
                // Otherwise the assertion stored earlier under the TOTP id in k60.f is used, and
                // if none is stored the getClass() check below throws.
                if (assertionArg != null)
                    multiFactorAssertion = new z51(new v51(assertionArg.a, assertionArg.b, null, null, true));
                else
                    multiFactorAssertion = (sz0) k60.f.get(totpAssertionId);
                multiFactorAssertion.getClass();
                final FirebaseAuth auth = FirebaseAuth.getInstance(m10.f(resolver.c));
                final mh2 session = resolver.b;
                final nd2 resolverExtra = resolver.e;
                final m10 app = auth.a;
                final ki1 authApi = auth.e;
                am0.n(session);
                Task task;
                // Both branches build an ie2 from the assertion and the session id. Each attaches
                // the app and a dd2 result callback, sets the resolver's e when it is present, and
                // submits the operation through auth.e.w. They differ only in that the TOTP branch
                // passes the auth tenant id and the phone branch calls qf2.a() first.
                if (multiFactorAssertion instanceof z51)
                {
                    final z51 phoneAssertion = (z51) multiFactorAssertion;
                    final String sessionId = session.b;
                    am0.l(sessionId);
                    final dd2 resultCallback = new dd2(auth, 0);
                    qf2.a();
                    final mf2 operation = new ie2(phoneAssertion, sessionId, null);
                    operation.d(app);
                    operation.e = resultCallback;
                    if (resolverExtra != null)
                        operation.d = resolverExtra;
                    task = authApi.w(operation);
                }
                else
                {
                    // An assertion of neither type makes the handler return right after d02.j,
                    // without creating a task or calling callback.
                    if (!(multiFactorAssertion instanceof ox1))
                    {
                        d02.j("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
                        return;
                    }
                    final ox1 totpAssertion = (ox1) multiFactorAssertion;
                    final String sessionId = session.b;
                    am0.l(sessionId);
                    final String tenantId = auth.k;
                    final dd2 resultCallback = new dd2(auth, 0);
                    final mf2 operation = new ie2(totpAssertion, sessionId, tenantId);
                    operation.d(app);
                    operation.e = resultCallback;
                    if (resolverExtra != null)
                        operation.d = resolverExtra;
                    task = authApi.w(operation);
                }
                // The sign-in task is chained through a qa2 holding the resolver, and only the
                // chained task's completion reaches callback via b4.
                task.continueWithTask(new qa2(resolver)).addOnCompleteListener(new b4(callback, 25));
                return;
            }
            case 24 :
            {
                // Kind 24 reads one argument, a Long identifier, and registers a new iv for the
                // target under it in the target's a.d.
                message.getClass();
                final Object args0 = ((List) message).get(0);
                args0.getClass();
                final long identifier = (Long) args0;
                List response;
                // Once the arguments are read, the caller gets a reply either way: qj0.E(null) on
                // success, or the thrown error encoded by wrapError.
                try
                {
                    ((jv) target).a.d.a(identifier, new iv((jv) target));
                    response = qj0.E(null);
                }
                catch (final Throwable throwable)
                {
                    response = wrapError(throwable);
                }
                channelReply.c(response);
                return;
            }
            default :
            {
                // Like kind 24, but the list also carries a URL at position 1. Both arguments are
                // null-checked, and an an0 built from the URL and the target is registered under
                // the identifier.
                message.getClass();
                final List args = (List) message;
                final Object identifierArg = args.get(0);
                identifierArg.getClass();
                final long identifier = (Long) identifierArg;
                final Object urlArg = args.get(1);
                urlArg.getClass();
                final String url = (String) urlArg;
                List response;
                try
                {
                    ((jv) target).a.d.a(
                            identifier,
                            new an0(url, (jv) target)
                    );
                    response = qj0.E(null);
                }
                catch (final Throwable throwable)
                {
                    response = wrapError(throwable);
                }
                channelReply.c(response);
                return;
            }
        }
    }

    // Encodes a thrown error as the [code, message, details] list sent back over the channel.
    private static List wrapError(final Throwable throwable)
    {
        // A y3 keeps its own code, message and details. Any other Throwable becomes its simple
        // class name, its toString, and a details string built by r91.q from its cause and its
        // stack trace text. For example, an IllegalStateException yields IllegalStateException as
        // the code.
        if (throwable instanceof y3)
        {
            final y3 error = (y3) throwable;
            final Object[] values = new Object[3];
            values[0] = error.a;
            values[1] = error.b;
            values[2] = error.c;
            return ki.m0(values);
        }
        return ki.m0(new String[]{
                throwable.getClass().getSimpleName(),
                throwable.toString(),
                r91.q("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))
        });
    }

    @Override
    public Object get()
    {
        // Indexes documents from one collection group after another until the budget in holder.e
        // is spent. It returns how many documents were handed to the index manager.
        fj0 holder = (fj0) target;
        ej0 component = holder.c;
        ij0 indexManager = component.b.e;
        // Records the groups already handled in this call, so the loop stops if y() offers one of
        // them again instead of going round in circles.
        HashSet<String> processedCollections = new HashSet<String>();
        int documentsRemaining = holder.e;
        // Kept so the result can be computed as budget minus what is left. For example, a budget
        // of 50 with 20 left at the end returns 30.
        int originalDocumentsRemaining = documentsRemaining;

        // Backfill one collection group at a time until the document budget is used up
        while (documentsRemaining > 0)
        {
            // A null group means nothing more is offered and ends the loop.
            String collectionGroup = indexManager.y();
            if (collectionGroup == null
                    || processedCollections.contains(collectionGroup))
            {
                break;
            }
            w30.q(1, "IndexBackfiller", "Processing collection: %s", collectionGroup);
            ij0 currentIndexManager = component.b.e;
            sl1 localDocumentsView = holder.d.b.i;
            // The stored offset for the group is where the previous pass stopped. The first read
            // starts there and is capped at the remaining budget.
            m9 currentOffset = currentIndexManager.o(collectionGroup);
            Map documents = localDocumentsView.b.w(collectionGroup, currentOffset, documentsRemaining);
            Map overlays;
            // Overlays are fetched only for the budget left after the first read. For
            // example, with a budget of 50 and 30 documents already read, at most 20 more are
            // asked for.
            if (documentsRemaining - documents.size() > 0)
            {
                overlays = localDocumentsView.d.d(currentOffset.c, documentsRemaining - documents.size(), collectionGroup);
            }
            else
                overlays = new HashMap<>();
            int largestBatchId = -1;
            for (z9 overlay : (Collection<z9>) overlays.values())
            {
                // Documents from the first read win over overlays with the same key. Only
                // missing keys are added, resolved through y(k) for f51 instances and through
                // j01.h(k) otherwise.
                if (!documents.containsKey(overlay.b.a))
                {
                    l01 mutation = overlay.b;
                    hu k = mutation.a;
                    documents.put(k, mutation instanceof f51 ? localDocumentsView.b.y(k) : j01.h(k));
                }
                // The batch id is taken from every overlay, including those whose key the first
                // read already supplied, so the maximum covers all overlays fetched.
                largestBatchId = Math.max(largestBatchId, overlay.a);
            }

            localDocumentsView.U(overlays, documents.keySet());
            // ss0.a pairs the largest batch id with the documents m computes from the merged
            // documents and overlays. Its b is what gets passed to the index manager and counted
            // against the budget.
            ss0 ss = ss0.a(largestBatchId, localDocumentsView.m(documents, overlays, Collections.emptySet()));
            oi0 contribution = ss.b;
            currentIndexManager.l(contribution);
            m9 newOffset = currentOffset;
            Iterator iterator = contribution.iterator();
            // Looks for the largest offset among the computed documents, using m9.a as the
            // comparison. If none is greater, the first two parts of currentOffset carry over
            // unchanged.
            while (iterator.hasNext())
            {
                m9 offset = m9.b((j01) ((Map.Entry) iterator.next()).getValue());
                if (offset.a(newOffset) > 0)
                    newOffset = offset;
            }

            // The first two parts come from the largest document offset seen, but the third part
            // never moves backwards. ss.a is -1 when no overlays were read, so the max
            // keeps currentOffset.c in that case.
            m9 updatedOffset = new m9(newOffset.a, newOffset.b, Math.max(ss.a, currentOffset.c));
            w30.q(1, "IndexBackfiller", "Updating offset: %s", updatedOffset);
            currentIndexManager.w(collectionGroup, updatedOffset);
            // The budget shrinks by the number of computed documents, so documents added only
            // through overlays count too.
            documentsRemaining -= contribution.size();
            processedCollections.add(collectionGroup);
        }

        return originalDocumentsRemaining - documentsRemaining;
    }

    @Override
    public void onFailure(final Exception err)
    {
        // Kinds 5 and 7 fail the continuation with a j50 whose code names the failed operation.
        // Other kinds besides 2 complete it successfully with a y7 carrying AUTHORIZE_FAILURE and
        // the message, so that failure travels as an ordinary result value.
        switch (kind)
        {
            case 2 :
                // Only a fixed message is logged and err itself is not used. The target receives
                // the code 2.
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                ((i60) target).onError(2);
                return;
            case 5 :
            {
                final e20 continuation = (e20) target;
                final String message = err.getMessage();
                final String code = "clearAuthorizationToken failed";
                final j50 error = new j50(code, message);
                continuation.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                return;
            }
            case 7 :
            {
                final e20 continuation = (e20) target;
                final String message = err.getMessage();
                final String code = "revokeAccess failed";
                final j50 error = new j50(code, message);
                continuation.invoke(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                return;
            }
            default :
            {
                final e20 continuation = (e20) target;
                final String failureMessage = err.getMessage();
                final z7 failureType = z7.AUTHORIZE_FAILURE;
                final y7 authorizeResult = new y7(failureType, failureMessage, null);
                continuation.invoke(Result.box_impl(Result.constructor_impl(authorizeResult)));
                return;
            }
        }
    }

    @Override
    public void onSuccess(final Object result)
    {
        // Kind 0 ignores the result and calls the owner's h with the owner's own f. Kind 1 expects
        // a Location, and the remaining kinds pass the raw result to an invokable target.
        switch (kind)
        {
            case 0 :
            {
                final db0 owner = (db0) target;
                owner.h(owner.f);
                return;
            }
            case 1 :
                ((i60) target).a((Location) result);
                return;
            case 3 :
                ((zc0) target).invoke(result);
                return;
            case 4 :
                ((l) target).invoke(result);
                return;
            case 6 :
                ((l) target).invoke(result);
                return;
            default :
                ((ve0) target).invoke(result);
                return;
        }
    }

    @Override
    public void v(final sy0 call, final xy0 result)
            throws PackageManager.NameNotFoundException, IOException
    {
        // Serves method calls by name for the activity. Success goes through result.a, errors
        // through result.c, and unknown names through result.b.
        MainActivity context = (MainActivity) target;
        String state;
        Double progress = null;
        switch (call.a)
        {
            case "updateCheck" :
                // The check runs on a new thread, so the call returns null at once. The retry flag
                // comes from comparing the retry argument with Boolean.TRUE through am0.d.
                new Thread(
                        new ContextFlagTask(
                                context,
                                am0.d(call.a("retry"), Boolean.TRUE),
                                2
                        )
                ).start();
                result.a(null);
                return;
            case "updateStatus" :
                Context ctx = context;
                // Update data lives in the private kk_update preferences, and a missing state is
                // read as empty.
                SharedPreferences prefs = ctx.getSharedPreferences("kk_update", Context.MODE_PRIVATE);
                state = prefs.getString("state", "");
                if (state == null)
                    state = "";
                // When the stored code is not above the installed version code, the update files
                // and the kk_update preferences are cleared and state becomes empty. A missing
                // code reads as 0, so it also clears whenever the installed code is 0 or more. For
                // example, stored 41 with installed 41 clears everything.
                if (prefs.getLong("code", 0L)
                        <= UpdateUtils.getVersionCode(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0)))
                {
                    UpdateUtils.clearUpdates(ctx);
                    context.getSharedPreferences("kk_update", Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .apply();
                    state = "";
                }
                // A ready state is reported as empty when the update file is no longer on disk.
                if (state.equals("ready") && !UpdateUtils.getUpdateFile(ctx).exists()) {
                    state = "";
                }
                // Progress is filled only while downloading. It stays null otherwise, when the
                // stored download has no row, or when the total size is not positive.
                if (state.equals("downloading"))
                {
                    DownloadManager.Query select = new DownloadManager.Query();
                    long downloadId = prefs.getLong("downloadId", -1L);
                    Cursor cursor = context
                            .getSystemService(DownloadManager.class)
                            .query(select.setFilterById(downloadId));
                    try
                    {
                        if (cursor.moveToFirst()) {
                            long downloaded = cursor.getLong(
                                    cursor.getColumnIndexOrThrow("bytes_so_far")
                            );
                            long total = cursor.getLong(
                                    cursor.getColumnIndexOrThrow("total_size")
                            );
                            // Example: 5,000,000 of 20,000,000 bytes gives 0.25.
                            if (total > 0)
                                progress = (double) downloaded / total;
                        }
                    }
                    catch (Throwable t)
                    {
                        // On any error the cursor and the error go to w30.h in the finally block
                        // while the error is rethrown. The close below therefore runs only on the
                        // normal path.
                        try
                        {
                            throw t;
                        }
                        finally
                        {
                            w30.h(cursor, t);
                        }
                    }
                    cursor.close();
                }
                // The reply is built by nw0.R from four key-value pairs, and progress may be null.
                z41[] arr = new z41[4];
                arr[0] = new z41("state", state);
                arr[1] = new z41("version", prefs.getString("version", ""));
                arr[2] = new z41("notes", prefs.getString("notes", ""));
                arr[3] = new z41("progress", progress);
                result.a(nw0.R(arr));
                return;
            case "updateInstall" :
                try
                {
                    // Any Exception from the install is reported as update_failed with its message
                    // instead of escaping the handler.
                    UpdateUtils.installUpdate(context);
                    result.a(true);
                }
                catch (final Exception ex)
                {
                    result.c("update_failed", ex.getMessage(), null);
                }
                return;
            case "openInstallSettings" :
                // The per-app unknown-sources settings action exists only from Android O on. Older
                // versions skip opening it, and the call still answers null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    context.startActivity(
                            new Intent(
                                    "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + context.getPackageName())
                            )
                    );
                result.a(null);
                return;
            case "canInstall" :
                // Before O, true is returned without asking the package manager. From O on, the
                // answer is canRequestPackageInstalls.
                result.a(Boolean.valueOf(
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                                        || context.getPackageManager().canRequestPackageInstalls()
                        )
                );
                return;
            case "deviceInfo" :
                z41[] info = new z41[4];
                // A null ANDROID_ID is sent as an empty string.
                String str = Settings.Secure.getString(context.getContentResolver(), "android_id");
                info[0] = new z41("id", str != null ? str : "");
                info[1] = new z41("brand", Build.BRAND);
                info[2] = new z41("model", Build.MODEL);
                info[3] = new z41("android", Build.VERSION.RELEASE);
                result.a(nw0.R(info));
                return;
            case "deviceProof" :
                // The result object goes to a background thread that answers later, so this case
                // does not reply itself.
                new Thread(new BackgroundTask(23, context, result)).start();
                return;
            default :
                result.b();
        }
    }
}
