/*
 * Runs the update check off the UI thread. The manifest's code is compared with the installed
 * version code and with the code saved in kk_update, and only a new or retried code leads to a
 * download. The download is recorded under its id and polled until it succeeds or fails, and the
 * outcome is saved as state ready or failed.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.kkminimart.kk_minimart.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/** A background job on a context; kind 2 is the update check, with flag as its retry. */
public final class ContextFlagTask implements Runnable
{
    private final Context context;
    private final boolean flag;
    private final int kind;

    public ContextFlagTask(final Context context, final boolean flag, final int kind)
    {
        this.context = context;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        if (kind == 2)
            checkForUpdate();
    }

    // Fetches the update manifest; when it names a newer version code, downloads the APK and
    // follows the download until it ends.
    private void checkForUpdate()
    {
        try
        {
            final JSONObject manifest = new JSONObject(fetch(context.getString(R.string.update_url)));
            final long code = manifest.getLong("code");
            final SharedPreferences prefs = context.getSharedPreferences("kk_update", Context.MODE_PRIVATE);
            // Example: with installed code 1, manifest code 2 and saved code 2, the check returns
            // when flag is false and downloads again when it is true; a manifest code of 1 returns
            // either way.
            if (code <= UpdateUtils.getVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0))
                    || (!flag && prefs.getLong("code", 0L) == code))
                return;
            UpdateUtils.clearUpdates(context);
            final DownloadManager downloads = context.getSystemService(DownloadManager.class);
            final long downloadId = downloads.enqueue(
                    new DownloadManager.Request(Uri.parse(manifest.getString("url")))
                            .setDestinationUri(Uri.fromFile(UpdateUtils.getUpdateFile(context))));
            // apply writes to disk later, and an exception after this point leaves state at
            // downloading.
            prefs.edit()
                    .putString("state", "downloading")
                    .putLong("code", code)
                    .putString("version", manifest.optString("version"))
                    .putString("notes", manifest.optString("notes"))
                    .putLong("downloadId", downloadId)
                    .apply();
            String state = "downloading";
            while (state.equals("downloading"))
            {
                // Queries once a second; pending, running and paused statuses keep the loop going.
                Thread.sleep(1000);
                try (Cursor cursor = downloads.query(new DownloadManager.Query().setFilterById(downloadId)))
                {
                    // A query with no row for the id, as after the download is removed, counts as
                    // failed so the loop ends.
                    final int status = cursor.moveToFirst()
                            ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                            : DownloadManager.STATUS_FAILED;
                    if (status == DownloadManager.STATUS_SUCCESSFUL)
                        state = "ready";
                    else if (status == DownloadManager.STATUS_FAILED)
                        state = "failed";
                }
            }
            prefs.edit().putString("state", state).apply();
        }
        catch (final Exception exception)
        {
            // Network, JSON and package lookup failures are only logged, and nothing replies from
            // this task.
            Log.e("UpdateCheck", "Update check failed", exception);
        }
    }

    private static String fetch(final String url) throws Exception
    {
        try (InputStream in = new URL(url).openStream())
        {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which ends the loop. The whole body is
            // decoded as UTF-8 at once, so multi-byte characters are never split across reads.
            for (int count; (count = in.read(buffer)) > 0; )
                out.write(buffer, 0, count);
            return out.toString("UTF-8");
        }
    }
}
