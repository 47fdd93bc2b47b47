/*
 * Opens attachments and pictures of posts in the topic feed, starting from the app and using
 * StandInServer: a file card downloads with a progress line, previews PDF or text, falls back to
 * retry on failure, and sends to a computer through a tip and a scan screen. Posts are changed on
 * the server before feed() loads them, so addFile and similar edits must come first. Navigation
 * and text helpers such as tab, clickText, next and shown come from LiveJobsTest; open records
 * every progress text for later comparison. The tall screen qualifier keeps the whole feed laid
 * out.
 */
package com.beldavex.app.DynamicModule;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.DynamicModule.Activity.FileCheckActivity;
import com.beldavex.app.Public.Activity.PicturePreviewActivity;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.Download.FileDownload;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer;

import static com.beldavex.app.DynamicModule.LiveJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A post's files and pictures, from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FileJobsTest {

    /**
     * Runs before every test; the camera permission is held from the start, so no permission
     * prompt appears along the way.
     */
    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** 小明's topic feed, opened from the 话题 tab. */
    static Activity feed() throws Exception {
        // Logs in and opens tab 1, then the topic by its title.
        Activity main = tab("13800000002", 1);
        clickText(main, "21天早起计划");
        return next(main);
    }

    /** Opens the post's file from the feed, recording every text the progress line shows. */
    static FileCheckActivity open(Activity feed, String name, final List<String> progress) throws Exception {
        clickText(feed, name);
        FileCheckActivity file = (FileCheckActivity) next(feed);
        ((TextView) file.findViewById(R.id.progress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        return file;
    }

    /**
     * Appends an attachment to the post with discus_id 3; it takes effect only for feeds loaded
     * afterwards.
     */
    static void addFile(String name, String type, String url) throws Exception {
        StandInServer.find("posts", "discus_id", "3").getJSONArray("accessory").put(new JSONObject().put("name", name).put("type", type).put("size", "1KB").put("url", url));
    }

    // ------------------------------------------------------------------ job 4: file view

    @Test
    public void postFileShowsCardDownloadsWithProgressPreviewsPdfAndSendsToComputer() throws Exception {
        Activity feed = feed();
        List<String> progress = new ArrayList<>();
        FileCheckActivity file = open(feed, "早起指南.pdf", progress);
        // Before download the card shows preview, computer and local buttons, the name and the
        // size.
        assertEquals("[文件预览, 电脑下载, 本地下载, 早起指南.pdf, 20KB]", shown(file));
        assertEquals(R.mipmap.big_pdf, shadowOf(((ImageView) file.findViewById(R.id.fileTypeImg)).getDrawable()).getCreatedFromResId());

        file.findViewById(R.id.localDownload).performClick();
        AppTest.waitUntil(() -> file.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
        AppTest.settle();
        // Progress is reported at 0% and 100%, then a completion text.
        assertEquals("[正在下载 0%, 正在下载 100%, 下载完成]", progress.toString());
        // After download the file has a number_word.pdf name, and the page count comes from the
        // PDF renderer.
        assertTrue(shown(file), shown(file).matches("\\[文件预览, 电脑下载, 打开文件, \\d+_\\w+\\.pdf \\(1 页\\)]"));   // the renderer's page count

        file.findViewById(R.id.computerDownload).performClick();          // send to computer: logged, tip first
        AppTest.settle();
        // The computer button first logs a downloadlog click carrying the file name, then shows
        // the tip.
        assertEquals("早起指南.pdf", StandInServer.find("clicks", "what", "downloadlog").optString("info"));
        assertEquals(View.VISIBLE, file.findViewById(R.id.file_tip_layout).getVisibility());
        file.findViewById(R.id.iKnow).performClick();
        Activity scan = next(file);
        assertTrue(scan instanceof ScanActivity);
        // The scan screen shows the address on the server where the file can be fetched.
        assertTrue(shown(scan), shown(scan).contains("请在电脑浏览器打开 " + StandInServer.base() + "/M/page/down"));
    }

    /** Download progress, the cache, a failed download, a type with no preview, and the tip shown once. */
    @Test
    public void downloadedTxtOpensFromCacheFailedDownloadCanRetryAndTipCanBeTurnedOff() throws Exception {
        // The second file points at port 1 on the loopback address, so its download fails.
        addFile("笔记.txt", "txt", StandInServer.base() + "/files/note.txt");
        addFile("讲义.doc", "doc", "http://127.0.0.1:1/files/handout.doc");
        Activity feed = feed();
        List<String> progress = new ArrayList<>();
        FileCheckActivity txt = open(feed, "笔记.txt", progress);
        assertEquals(R.mipmap.big_txt, shadowOf(((ImageView) txt.findViewById(R.id.fileTypeImg)).getDrawable()).getCreatedFromResId());
        txt.findViewById(R.id.localDownload).performClick();
        AppTest.waitUntil(() -> txt.findViewById(R.id.filePreviewLayout).getVisibility() == View.VISIBLE);
        assertEquals("[正在下载 0%, 正在下载 100%, 下载完成]", progress.toString());
        assertEquals("stand-in file /files/note.txt", ((TextView) txt.findViewById(R.id.textView)).getText().toString());
        // The finished download is kept in FileDownload's cache under its URL.
        assertTrue(FileDownload.getInstance().isFileCache(StandInServer.base() + "/files/note.txt"));

        progress.clear();
        FileCheckActivity again = open(feed, "笔记.txt", progress);       // downloaded once: opens at once
        assertTrue(shown(again), shown(again).contains("打开文件"));
        again.findViewById(R.id.localDownload).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.filePreviewLayout).getVisibility());
        // Nothing is downloaded again, so the progress line never changes.
        assertEquals("[]", progress.toString());

        FileCheckActivity doc = open(feed, "讲义.doc", progress);           // the download fails: retry offered
        doc.findViewById(R.id.localDownload).performClick();
        AppTest.waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress line is set to an empty string, and the button is enabled with
        // its first text again.
        assertEquals("[正在下载 0%, ]", progress.toString());
        assertTrue(doc.findViewById(R.id.localDownload).isEnabled());
        assertEquals("本地下载", ((TextView) doc.findViewById(R.id.localDownload)).getText().toString());

        doc.findViewById(R.id.computerDownload).performClick();           // tip turned off, then straight to scan
        AppTest.settle();
        // Turning the tip off also leads on to the scan screen.
        doc.findViewById(R.id.notShow).performClick();
        assertTrue(next(doc) instanceof ScanActivity);
        doc.findViewById(R.id.computerDownload).performClick();
        AppTest.settle();
        // Once turned off, the tip stays hidden and the scan screen opens at once.
        assertEquals(View.GONE, doc.findViewById(R.id.file_tip_layout).getVisibility());
        assertTrue(next(doc) instanceof ScanActivity);
    }

    // ------------------------------------------------------------------ job 5: picture preview

    static void clickables(View v, List<View> into) {
        if (v.hasOnClickListeners()) into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) clickables(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void postPicturesOpenInPagerShowingPositionOfCount() throws Exception {
        // Gives post 1 a second picture before the feed loads.
        StandInServer.find("posts", "discus_id", "1").getJSONArray("imageurl").put(StandInServer.base() + "/img/p2.png");
        Activity feed = feed();
        List<View> found = new ArrayList<>();
        LiveJobsTest.findText(feed.getWindow().getDecorView(), "今天6点起床了！", found);
        View row = found.get(0);
        while (row.findViewById(R.id.imgLayou) == null) row = (View) row.getParent();
        List<View> pictures = new ArrayList<>();
        clickables(row.findViewById(R.id.imgLayou), pictures);
        assertEquals(2, pictures.size());
        pictures.get(1).performClick();                                    // the second picture
        Activity preview = next(feed);
        assertTrue(preview instanceof PicturePreviewActivity);
        // The preview's title shows position/count, and it starts on the picture tapped.
        assertEquals("[2/2]", shown(preview));
        assertEquals(View.GONE, preview.findViewById(R.id.tab_right).getVisibility());
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        AppTest.settle();
        assertEquals("[1/2]", shown(preview));
        // Both pictures end up in the download cache.
        AppTest.waitUntil(() -> FileDownload.getInstance().isFileCache(StandInServer.base() + "/img/p1.png")
                && FileDownload.getInstance().isFileCache(StandInServer.base() + "/img/p2.png"));

        // the pager's pages start their downloads together, within a millisecond: each keeps its own file
        for (int i = 1; i <= 3; i++) FileDownload.getInstance().start(StandInServer.base() + "/img/q" + i + ".png");
        Set<String> files = new HashSet<>();
        for (int i = 1; i <= 3; i++) {
            String url = StandInServer.base() + "/img/q" + i + ".png";
            AppTest.waitUntil(() -> FileDownload.getInstance().isFileCache(url));
            files.add(FileDownload.getInstance().getFileCache(url));
        }
        // Three distinct cache paths show that downloads started together did not share a file.
        assertEquals(3, files.size());
    }
}
