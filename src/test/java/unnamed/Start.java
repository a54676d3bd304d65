/*
 * Each call runs to its end before the next one starts. Its first reply is awaited, then the
 * threads it started, while pending downloads are fetched from their URLs and marked complete; any
 * activity it started is then printed. An update check can thus reach its ready state before a
 * later call in the same list reads it.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;

import com.kkminimart.kk_minimart.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The start: sends each call of -Dcalls, with the arguments of -Dargs (JSON), to MainActivity's
 * channel as the Flutter engine would and prints each reply; it also fetches the downloads that
 * the app enqueues, as Android's download service would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        final Map<String, Object> args = new HashMap<>();
        for (final Iterator<String> keys = json.keys(); keys.hasNext(); )
        {
            final String key = keys.next();
            // Values keep their org.json types, e.g. numbers as Integer, Long or Double and a JSON
            // null as JSONObject.NULL.
            args.put(key, json.get(key));
        }
        for (final String method : System.getProperty("calls", "deviceInfo").split(","))
        {
            // Threads that were alive before the call are left out of the wait.
            final Set<Thread> before = Thread.getAllStackTraces().keySet();
            final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
            activity.channel.v(new sy0(method, args), new xy0()
            {
                public void a(final Object value) { replies.add(String.valueOf(value)); }

                public void b() { replies.add("not implemented"); }

                public void c(final String code, final String message, final Object details)
                {
                    replies.add("error " + code + ": " + message);
                }
            });
            String reply;
            // The main looper runs while waiting, as replies from worker threads are posted to it.
            // Only the first reply is printed, and a call that never replies blocks here.
            while ((reply = replies.poll(100, TimeUnit.MILLISECONDS)) == null)
                shadowOf(getMainLooper()).idle();
            System.out.println(method + ": " + reply);
            // Waits for the threads that the call started, serving their downloads meanwhile.
            for (final Thread thread : Thread.getAllStackTraces().keySet())
                while (!before.contains(thread) && thread.getName().startsWith("Thread-") && thread.isAlive())
                {
                    // Only new, live threads with Java's default Thread- names are waited on, with
                    // downloads served every 100 ms.
                    serveDownloads(shadowOf(activity.getSystemService(DownloadManager.class)));
                    thread.join(100);
                }
            final Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null)
                System.out.println("started: " + started);
        }
    }

    private static void serveDownloads(final ShadowDownloadManager downloads) throws Exception
    {
        // Ids are checked up to the request count inclusive; ids without a request give null and
        // are skipped.
        for (long id = 0; id <= downloads.getRequestCount(); id++)
        {
            final DownloadManager.Request request = downloads.getRequest(id);
            // No DownloadManager status constant is 0, so only requests that nothing has finished
            // yet are fetched.
            if (request == null || shadowOf(request).getStatus() != 0)
                continue;
            final ShadowDownloadManager.ShadowRequest download = shadowOf(request);
            final File file = new File(download.getDestination().getPath());
            try (InputStream in = new URL(download.getUri().toString()).openStream())
            {
                // Copies the URL's content to the destination, then reports it complete with its
                // size, so a waiting update check ends as ready.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            download.setBytesSoFar(file.length());
            download.setTotalSize(file.length());
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
    }
}
