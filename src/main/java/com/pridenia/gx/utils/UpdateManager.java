/*
 * Drives the update flow. setUpdateVersion stores apkUrl and shows the dialog only when the server
 * version is numerically higher. The dialog's updateClick then downloads from that stored URL.
 * downloadId is shared state: -1 means idle, and any other value means a download is queued, so
 * further taps are ignored. Completion is caught by a receiver on the application context, which
 * matches the id, unregisters itself, resets downloadId and opens the installer.
 */
package com.pridenia.gx.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.pridenia.gx.window.UpdateVersionDialog;

import zuo.biao.library.util.StringUtil;

/**
 * 版本更新：服务器版本较新时弹出 UpdateVersionDialog，点击更新后用系统 DownloadManager 下载安装包，
 * 下载完成后打开安装界面。
 */
public class UpdateManager implements UpdateVersionDialog.OnItemClick {

    /**
     * Used both as the download notification title and as the target file name.
     */
    private static final String APK_NAME = "pridenia.apk";
    private final FragmentActivity activity;
    private final UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog();
    private String apkUrl;
    private long downloadId = -1;

    public UpdateManager(FragmentActivity activity) {
        this.activity = activity;
        updateVersionDialog.setOnItemClick(this);
    }

    /**
     * @param version 服务器版本号（不带 "V"）
     * @param manual  手动检查更新时，已是最新版本也给出提示
     */
    public void setUpdateVersion(String version, String apkUrl, String memo, boolean manual) {
        // Stored even when no dialog is shown, because updateClick reads it later.
        this.apkUrl = apkUrl;
        if (compareVersion(version, AppUtils.getVersionName(activity)) > 0) {
            // isAdded prevents adding the same dialog fragment twice. A finishing Activity is
            // skipped.
            if (!updateVersionDialog.isAdded() && !activity.isFinishing()) {
                updateVersionDialog.setVersion("V" + version);
                updateVersionDialog.setMemo(memo);
                updateVersionDialog.show(activity.getSupportFragmentManager(), "");
            }
        } else if (manual) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按数字逐段比较，如 1.10.0 > 1.9.2
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = StringUtil.getTrimedString(v1).split("\\.");
        String[] b = StringUtil.getTrimedString(v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing segments count as 0, so "1.2" equals "1.2.0". "V2.0" against "1.9" compares
            // 2 with 1 and returns 1.
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped first, so "3beta" gives 3. An empty remainder, or a value
            // beyond int range, throws and becomes 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void updateClick(View view) {
        // Ignores taps when there is no URL and taps while a previous download is still pending.
        if (StringUtil.isEmpty(apkUrl) || downloadId != -1) {
            return;
        }
        // The application context keeps the DownloadManager and the receiver registration
        // independent of the Activity's lifetime.
        final Context appContext = activity.getApplicationContext();
        final DownloadManager dm = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(APK_NAME);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        downloadId = dm.enqueue(request);
        Toast.makeText(activity, "正在下载新版本…", Toast.LENGTH_SHORT).show();

        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // DOWNLOAD_COMPLETE arrives for any finished download, so ids other than this one
                // are skipped and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                // This returns null when the download did not succeed, and that case is reported
                // as a failure.
                Uri apk = dm.getUriForDownloadedFile(downloadId);
                // Reset before the null check so the user can tap update again after a failure.
                downloadId = -1;
                if (apk == null) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                //安装
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an Activity from a non-Activity context. The read
                // grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
