/*
 * Started service that downloads a release from the "url" extra into the app's external files dir
 * on a new thread, then opens the package installer. Each start gets its own thread and calls
 * stopSelf with its own startId, which stops the service only once the latest start has finished.
 */
package com.zallevik.android.frystock.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the new release named by the "url" extra into external storage, off the main thread,
 * then hands it to the package installer and stops.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra ends this start at once, with nothing downloaded.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            // START_NOT_STICKY means the system does not restart the service if the process is
            // killed, so an interrupted download is dropped.
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    install(download(url));
                } catch (Exception e) {
                    Log.e("UpdateService", "update failed", e);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        // Uses the same file name every time, so each download overwrites the last one.
        File file = new File(getExternalFilesDir(null), "frystock.apk");
        InputStream is = new URL(url).openStream();
        OutputStream os = new FileOutputStream(file);
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        byte[] bs = new byte[8192];
        int len;
        while ((len = is.read(bs)) != -1) {
            os.write(bs, 0, len);
        }
        os.close();
        is.close();
        return file;
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a Service context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
