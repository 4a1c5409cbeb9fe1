/*
 * Tests the log upload started from Settings. Each test first writes files under external storage.
 * pick() then starts ScreeningServer through AppFlow, logs in, opens the upload entry, chooses
 * file or folder mode in the dialog and returns the FileSelectActivity that opens. The helpers lay
 * out the picker window so its ListView has row views, and find rows by their displayed file name.
 * After confirming, the tests wait on the ProgressDialog, the toast or server.getLogFiles(), which
 * holds the uploaded files keyed by name.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.utils.FileLogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import dr.android.fileselector.FileSelectActivity;
import server.ScreeningServer;

/** Settings → 上传日志: pick files or a folder in FileSelectActivity, upload them to the server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    /**
     * Set by pick() and read by the test bodies; a test can stop it after pick() so the upload
     * fails.
     */
    private ScreeningServer server;

    /**
     * AppFlow.stop() runs after every test, including failing ones, so one test's app and server
     * state does not carry into the next.
     */
    @After
    public void tearDown() {
        AppFlow.stop();
    }

    @Test
    public void fileModeUploadsTheTickedFilesWithProgress() throws Exception {
        // c.txt is never ticked and top.txt sits at the storage root, so the expected upload
        // checks both exclusion and selection across folders.
        write("EyeUpload/a.txt", "first");
        write("EyeUpload/b.log", "second");
        write("EyeUpload/c.txt", "not ticked");
        write("top.txt", "top");
        FileSelectActivity picker = pick(AlertDialog.BUTTON_POSITIVE);
        // In file mode, the tick area of a folder row is GONE, so tapping the folder row opens the
        // folder instead of selecting it.
        assertEquals(View.GONE, checkArea(row(picker, "EyeUpload")).getVisibility());
        tap(picker, "EyeUpload");
        tap(picker, "a.txt");
        tap(picker, "b.log");
        // Going up a level and ticking top.txt must keep the earlier ticks in EyeUpload, because
        // the upload is expected to hold all three files.
        click(picker, R.id.btn_fs_up);
        tap(picker, "top.txt");
        click(picker, R.id.btn_fs_confirm);
        assertTrue(picker.isFinishing());

        // Confirming shows a ProgressDialog, which is now the latest dialog; the cast fails if no
        // upload started.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog closing marks the end of the upload; its progress must then read 100.
        waitUntil("the upload", () -> !progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Map<String, byte[]> files = server.getLogFiles();
        // The keys are compared as a List, so their order matters as well as which files are
        // present: c.txt must be absent.
        assertEquals(Arrays.asList("a.txt", "b.log", "top.txt"), new ArrayList<>(files.keySet()));
        // The content check is byte for byte, so the uploaded body must be the raw file, not a
        // renamed or re-encoded copy.
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), files.get("b.log"));
    }

    @Test
    public void folderModeUploadsTheFilesInsideTheFolder() throws Exception {
        // sub/z.txt is one level deeper, and the wait below expects two files, so folder mode
        // sends only the files directly inside the chosen folder.
        write("EyeLogs/x.txt", "x");
        write("EyeLogs/y.txt", "y");
        write("EyeLogs/sub/z.txt", "nested");
        // BUTTON_NEGATIVE picks folder mode, in which a folder row's tick area is visible and
        // clicking it selects the folder.
        FileSelectActivity picker = pick(AlertDialog.BUTTON_NEGATIVE);
        View box = checkArea(row(picker, "EyeLogs"));
        assertTrue(box.isShown());
        box.performClick();
        click(picker, R.id.btn_fs_confirm);
        // Both conditions are needed: the file count alone could be met while the progress dialog
        // is still up.
        waitUntil("the upload", () -> server.getLogFiles().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("x.txt", "y.txt"), new ArrayList<>(server.getLogFiles().keySet()));
    }

    @Test
    public void nothingPickedSendsNothing() throws Exception {
        // Ticking a.txt twice unticks it, so the confirm goes through with an empty selection.
        write("EyeUpload/a.txt", "first");
        FileSelectActivity picker = pick(AlertDialog.BUTTON_POSITIVE);
        tap(picker, "EyeUpload");
        tap(picker, "a.txt");
        tap(picker, "a.txt");
        click(picker, R.id.btn_fs_confirm);
        assertTrue(picker.isFinishing());
        // Waiting 300 ms and then idling gives a late upload time to show its dialog; the absence
        // checks below would pass too early without it.
        AppFlow.sleep(300);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(server.getLogFiles().isEmpty());
    }

    @Test
    public void formLogsAndCrashReportAreOfferedAndUploaded() throws Exception {
        // These two calls produce the app's dated log files in Eyehis; the history entry carries
        // STU030101, which is checked in the upload below.
        FileLogUtils.writeCheckHis("{\"list\":[{\"studentId\":\"STU030101\"}]}");
        FileLogUtils.writeCheck("{\"result\":\"true\"}");
        // An uncaught exception on a separate thread triggers the app's crash report without
        // failing the test thread; join() waits until the thread is dead, so the report is written
        // before the picker lists the folder.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("测试崩溃");
        });
        crash.start();
        crash.join();

        FileSelectActivity picker = pick(AlertDialog.BUTTON_POSITIVE);
        tap(picker, "Eyehis");
        String day = FileLogUtils.getDate();
        // The names are built from FileLogUtils.getDate() so they match the files written today,
        // and the folder must list exactly these three, in this order.
        List<String> names = Arrays.asList("crash" + day + ".txt", "log" + day + ".txt", "loghttp" + day + ".txt");
        assertEquals(names, shownNames(picker));
        for (String name : names) {
            tap(picker, name);
        }
        click(picker, R.id.btn_fs_confirm);
        waitUntil("the upload", () -> server.getLogFiles().size() == 3);
        // names.get(0) is the crash file, so the report must contain the exception's class and
        // message.
        String report = new String(server.getLogFiles().get(names.get(0)), StandardCharsets.UTF_8);
        assertTrue(report.contains("IllegalStateException: 测试崩溃"));
        assertTrue(new String(server.getLogFiles().get(names.get(1)), StandardCharsets.UTF_8).contains("STU030101"));
    }

    @Test
    public void failedUploadShowsFailureAndClosesProgress() throws Exception {
        write("EyeUpload/a.txt", "first");
        FileSelectActivity picker = pick(AlertDialog.BUTTON_POSITIVE);
        // The server is stopped only after pick(), because login needs it; the upload then fails.
        server.stop();
        tap(picker, "EyeUpload");
        tap(picker, "a.txt");
        click(picker, R.id.btn_fs_confirm);
        // The progress dialog still appears for the failed upload, and it must be closed once the
        // failure toast is shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitUntil("the failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    /** Logs in, opens 设置 → 上传日志, chooses 文件上传 (positive) or 目录上传 (negative), opens the picker. */
    private FileSelectActivity pick(int modeButton) throws Exception {
        // Starts the server and keeps it in the field for the test's later checks.
        server = AppFlow.server();
        MainActivity main = AppFlow.login("admin", "123456");
        click(main, R.id.btn_nav_setting);
        // The upload entry is in the settings fragment, so the click goes to MainActivity's
        // current fragment; it shows the mode dialog used on the next line.
        click(main.getCurrentFragment(), R.id.iv_setuplog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(modeButton).performClick();
        // Runs the posted work, so the activity start queued by the mode button happens before
        // AppFlow.open looks for it.
        idle();
        return AppFlow.open(FileSelectActivity.class).get();
    }

    private static void write(String path, String text) throws Exception {
        // Paths are relative to Robolectric's external storage directory, where the picker
        // browses.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing parent folders such as EyeLogs/sub; existing folders are left as they
        // are.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static ListView list(FileSelectActivity picker) {
        // Measuring and laying out the decor view at a fixed 720x1280 makes the ListView create
        // its row views. Without this, getChildCount() stays 0, and only rows that fit in that
        // height become children.
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return picker.findViewById(R.id.lv_fs_files);
    }

    private static List<String> shownNames(FileSelectActivity picker) {
        ListView list = list(picker);
        List<String> names = new ArrayList<>();
        // Row order follows child order, which is adapter order from the top of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(AppFlow.text(list.getChildAt(i), R.id.tv_file_name));
        }
        return names;
    }

    private static View row(FileSelectActivity picker, String name) {
        ListView list = list(picker);
        // Both shownNames and list lay out the same window, so the index found by name is also the
        // child index.
        int index = shownNames(picker).indexOf(name);
        // A missing name fails here with a clear message instead of a null row later.
        assertTrue(name + " not listed", index >= 0);
        return list.getChildAt(index);
    }

    private static View checkArea(View row) {
        // The tick area is the checkbox's parent view; folder-mode tests check its visibility and
        // click it directly.
        return (View) row.findViewById(R.id.cb_file_check).getParent();
    }

    /** A tap on the row: opens a folder, ticks or unticks a file. */
    private static void tap(FileSelectActivity picker, String name) {
        View row = row(picker, name);
        ListView list = list(picker);
        // performItemClick needs the adapter position and item id, which are taken from the row,
        // as a real tap would supply them.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The click may post work such as reloading the folder listing; idle() runs it before the
        // next lookup.
        idle();
    }
}
