/*
 * Queues a file download with the system DownloadManager into the public Downloads folder under
 * "APK/", named after the URL's last path segment, and shows a toast once the download is queued.
 */
package com.meizu.advertise.plugin.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.meizu.advertise.R;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.plugin.views.AdToast;

public class Downloader {

    /**
     * 通过系统DownloadManager下载到Download/APK目录
     * @return 下载任务id，失败返回-1
     */
    public static long startDownload(Context context, String url) {
        // Set to -1 when any step throws, such as a URL that DownloadManager.Request rejects or a
        // missing download service; the toast appears only after enqueue has returned.
        long id;
        try {
            DownloadManager dMgr = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "APK/" + uri.getLastPathSegment());
            id = dMgr.enqueue(request);

            AdToast.makeText(context, "正在下载,请稍后",
                    context.getResources().getDrawable(R.drawable.mz_ad_download),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AdLog.debug("download fail", e);
            id = -1;
        }
        return id;
    }
}
