/*
 * Drives MainActivity's channel with the Dart method names and checks each reply. The update tests
 * share the kk_update preferences and the shadowed DownloadManager, either seeding them through
 * saveUpdate or running a check against a local HTTP server. deviceProof replies later from a
 * worker thread through the main looper, so its test waits.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.kkminimart.kk_minimart.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest
{
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final SharedPreferences prefs = activity.getSharedPreferences("kk_update", Context.MODE_PRIVATE);
    private final DownloadManager downloads = activity.getSystemService(DownloadManager.class);
    /**
     * Stays null until a callback sets it; for deviceProof that happens after call has returned.
     */
    private volatile Object reply;

    private Object call(final String method, final Object args) throws Exception
    {
        // Cleared first so that a call which has not yet replied returns null, not an earlier
        // reply.
        reply = null;
        activity.channel.v(new sy0(method, args), new xy0()
        {
            public void a(final Object value) { reply = value; }

            public void b() { reply = "not implemented"; }

            public void c(final String code, final String message, final Object details) { reply = code; }
        });
        return reply;
    }

    // Saves an update of version code 2 whose download is enqueued, and returns its shadow.
    private ShadowDownloadManager.ShadowRequest saveUpdate(final String state)
    {
        // The shadow only records the request, and nothing is downloaded until a test sets its
        // status.
        final long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/u.apk")));
        prefs.edit().putString("state", state).putLong("code", 2).putString("version", "1.1").putLong("downloadId", id).commit();
        return shadowOf(shadowOf(downloads).getRequest(id));
    }

    private Map status() throws Exception
    {
        return (Map) call("updateStatus", null);
    }

    // Serves an update manifest naming the given version code where update_url points.
    private HttpServer serve(final long code) throws Exception
    {
        // The APK URL points back at this server, which serves only the manifest, so tests end
        // downloads through the shadow instead.
        final byte[] body = ("{\"code\":" + code + ",\"version\":\"1.1\",\"notes\":\"n\",\"url\":\"http://127.0.0.1:8000/u.apk\"}")
                .getBytes(StandardCharsets.UTF_8);
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/update.json", exchange ->
        {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    // Checks for an update through the channel, ends its download with the given status and
    // returns the state that the check saves.
    private String checkAndFinish(final int downloadStatus) throws Exception
    {
        final HttpServer server = serve(2);
        try
        {
            // The check replies null at once and keeps running, so each wait below allows up to
            // 100 × 50 ms = 5 s.
            assertEquals(null, call("updateCheck", Map.of("retry", true)));
            for (int i = 0; i < 100 && shadowOf(downloads).getRequestCount() == 0; i++)
                Thread.sleep(50);
            // The newest request is taken as the one the check enqueued.
            shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).setStatus(downloadStatus);
            // Using downloading as the default also covers the time before the check saves any
            // state; the check polls once a second.
            for (int i = 0; i < 100 && "downloading".equals(prefs.getString("state", "downloading")); i++)
                Thread.sleep(50);
            return prefs.getString("state", "");
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void updateCheckDownloadsNewerVersion() throws Exception
    {
        assertEquals("ready", checkAndFinish(DownloadManager.STATUS_SUCCESSFUL));
        assertEquals(2, prefs.getLong("code", 0));
        assertEquals("1.1", prefs.getString("version", ""));
    }

    @Test
    public void updateCheckMarksFailedDownload() throws Exception
    {
        assertEquals("failed", checkAndFinish(DownloadManager.STATUS_FAILED));
    }

    @Test
    public void updateCheckSavesNothingWithoutNewerVersion() throws Exception
    {
        // A manifest code of 1 is not above the installed code, so the check saves nothing and
        // enqueues nothing.
        final HttpServer server = serve(1);
        try
        {
            new ContextFlagTask(activity, true, 2).run();
        }
        finally
        {
            server.stop(0);
        }
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void updateStatusReportsReadyUpdate() throws Exception
    {
        saveUpdate("ready");
        assertTrue(UpdateUtils.getUpdateFile(activity).createNewFile());
        final Map status = status();
        assertEquals("ready", status.get("state"));
        assertEquals("1.1", status.get("version"));
    }

    @Test
    public void updateStatusDropsMissingFileAndStaleUpdate() throws Exception
    {
        saveUpdate("ready");
        // A ready state without its APK file reads as empty; a saved code of 1, not newer than the
        // installed app, then empties the preferences.
        assertEquals("", status().get("state"));
        prefs.edit().putLong("code", 1).commit();
        assertEquals("", status().get("version"));
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void updateStatusReportsDownloadProgress() throws Exception
    {
        final ShadowDownloadManager.ShadowRequest download = saveUpdate("downloading");
        // There is no progress until the sizes are known; 40 of 100 bytes gives 0.4.
        assertEquals(null, status().get("progress"));
        download.setBytesSoFar(40);
        download.setTotalSize(100);
        assertEquals(0.4, status().get("progress"));
    }

    @Test
    public void updateInstallOpensInstallerOnFinishedDownload() throws Exception
    {
        // With nothing downloaded the call fails with update_failed. Once the download is
        // successful, the installer intent is started and the reply is true.
        assertEquals("update_failed", call("updateInstall", null));
        saveUpdate("ready").setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(true, call("updateInstall", null));
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void openInstallSettingsOpensThisPackagesScreen() throws Exception
    {
        assertEquals(null, call("openInstallSettings", null));
        assertEquals("package:com.kkminimart.kk_minimart", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void canInstallFollowsPermission() throws Exception
    {
        // Follows the package manager's canRequestPackageInstalls, which is false until the shadow
        // allows it.
        assertEquals(false, call("canInstall", null));
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(true, call("canInstall", null));
    }

    @Test
    public void deviceInfoSendsNullAndroidIdAsEmpty() throws Exception
    {
        final Map info = (Map) call("deviceInfo", null);
        // android_id is unset here and arrives as an empty string.
        assertEquals("", info.get("id"));
        assertEquals(Build.MODEL, info.get("model"));
    }

    @Test
    public void deviceProofIsSignedByItsKey() throws Exception
    {
        call("deviceProof", null);
        // The main looper is run while waiting because the reply is posted to it; after about 5 s
        // a missing reply fails on the null proof.
        for (int i = 0; i < 100 && reply == null; i++)
        {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        final Map proof = (Map) reply;
        final Signature signature = Signature.getInstance("SHA256withECDSA");
        // The key is X.509-encoded and the signature is SHA-256 ECDSA over the UTF-8 payload; flag
        // 0 also decodes the unwrapped Base64.
        signature.initVerify(KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.decode((String) proof.get("key"), 0))));
        signature.update(((String) proof.get("payload")).getBytes(StandardCharsets.UTF_8));
        assertTrue(signature.verify(Base64.decode((String) proof.get("signature"), 0)));
    }

    @Test
    public void unknownMethodIsNotImplemented() throws Exception
    {
        // Any other name gets the not-implemented reply.
        assertEquals("not implemented", call("other", null));
    }
}
