/*
 * Robolectric tests for PDFActivity, which takes a file URL in the "URL" extra, and for
 * ImageViewActivity, which takes a parcelable ImgListBean list in "DATA" and an optional start
 * page in "position". setUp grants external storage read and write so the PDF download can be
 * written, and the denial test overrides that grant. The PDF tests watch the pdf_Waiting text: it
 * becomes GONE once a downloaded file is shown, and stays visible with a failure message when the
 * file cannot be shown.
 */
package com.zallevik.android.frystock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.bean.ImgListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The attachment viewer (PDFActivity) and the image viewer (ImageViewActivity). */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Before
    public void setUp() {
        Screens.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pdfIsDownloadedAndShown() throws Exception {
        TextView loading = openPdf("/files/report.pdf");
        Screens.idleUntil(() -> loading.getVisibility() == View.GONE);
        // The download is saved under a fixed name in external storage, so its bytes are compared
        // with the backend file it came from.
        File saved = new File(Environment.getExternalStorageDirectory(), "MyDownLoad/cache_Download.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/report.pdf")),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void deniedOnceAsksForReadAndWriteAgainInOneRequest() {
        // Denying both permissions and marking READ as needing a rationale puts the screen on its
        // repeat-request path. That path must ask for read and write together, in that order, in
        // one request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("URL", Screens.backend().url() + "/files/report.pdf");
        Activity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void fileThatIsNoPdfShowsLoadFailed() throws Exception {
        // The APK is downloaded like any file but cannot be opened as a PDF.
        TextView loading = openPdf("/files/frystock.apk");
        Screens.idleUntil(() -> "文件加载失败".contentEquals(loading.getText()));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void imagesStartAtPosition() {
        // Three entries, two of which share a path, so the page count reflects entries rather than
        // distinct files.
        ArrayList<ImgListBean> images = new Gson().fromJson(
                "[{\"savePath\":\"files/chart.png\"},{\"savePath\":\"files/formula.png\"},{\"savePath\":\"files/chart.png\"}]",
                new TypeToken<ArrayList<ImgListBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putParcelableArrayListExtra("DATA", images);

        // A copy of the intent with position 2 opens on page 2; the original, which has no
        // position extra, opens on page 0.
        ViewPager atTwo = pager(new Intent(intent).putExtra("position", 2));
        assertEquals(3, atTwo.getAdapter().getCount());
        assertEquals(2, atTwo.getCurrentItem());
        assertEquals(0, pager(intent).getCurrentItem());
    }

    /**
     * Builds PDFActivity for a backend path and returns its waiting and status label.
     */
    private static TextView openPdf(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("URL", Screens.backend().url() + path);
        Activity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        return activity.findViewById(R.id.pdf_Waiting);
    }

    private static ViewPager pager(Intent intent) {
        // Builds ImageViewActivity from the given intent and returns its pager.
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get().findViewById(R.id.mViewPager);
    }
}
