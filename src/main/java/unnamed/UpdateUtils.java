/*
 * Reads the installed version code, names the APK file the download writes to and deletes it
 * before a new download. It also opens the installer on the finished download whose id kk_update
 * holds.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;

/** Static helpers for the in-app update saved in the kk_update preferences. */
public final class UpdateUtils
{
    private UpdateUtils()
    {
    }

    public static long getVersionCode(final PackageInfo packageInfo)
    {
        // From Android P the long code includes versionCodeMajor in its upper 32 bits; older
        // releases give the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
    }

    // The downloaded APK, in the app's external files folder.
    public static File getUpdateFile(final Context context)
    {
        return new File(context.getExternalFilesDir(null), "update.apk");
    }

    public static void clearUpdates(final Context context)
    {
        getUpdateFile(context).delete();
    }

    public static void installUpdate(final Context context) throws Exception
    {
        // -1 means no download was recorded; the manager then finds no finished file, uri is null
        // and the method throws.
        final long downloadId = context.getSharedPreferences("kk_update", Context.MODE_PRIVATE).getLong("downloadId", -1L);
        final Uri uri = context.getSystemService(DownloadManager.class).getUriForDownloadedFile(downloadId);
        if (uri == null)
            throw new FileNotFoundException("No finished update download");
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
