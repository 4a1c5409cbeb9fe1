/*
 * File picker started by SettingFragment for the log upload. It lists one folder at a time under
 * the storage root (folders first, then files, each sorted by name) through FileListAdapter. A tap
 * on a folder row opens it, a tap on a file row ticks it, and "上一级" goes to the parent but never
 * above the root. Extras: "selector_request_code_key" is DisplayModes.MODE_BROWSE (files only:
 * folders get no check box) or MODE_SELECT (files and folders), "selector_is_multiple" allows
 * several ticks. Ticks are kept while moving between folders. Confirm sends the ticked paths as
 * the broadcast com.mx.eye.action.settingfileback ("fileArray", to this package only), sets the
 * same list as the result and finishes; with nothing ticked it only finishes, cancelled.
 */
package dr.android.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.filebrowser.DisplayModes;
import app.filebrowser.FileListAdapter;
import app.filebrowser.StorageInfo;
import util.log.StorageUtil;

public class FileSelectActivity extends Activity implements View.OnClickListener {
    public static final String KEY_MODE = "selector_request_code_key";
    public static final String KEY_MULTIPLE = "selector_is_multiple";
    public static final String ACTION_FILE_BACK = "com.mx.eye.action.settingfileback";
    public static final String KEY_FILE_ARRAY = "fileArray";

    private static final String[] KEYS = {"icon", "name", "size", "time", "checked"};
    private static final int[] VIEW_IDS = {R.id.iv_file_icon, R.id.tv_file_name, R.id.tv_file_size,
            R.id.tv_file_time, R.id.cb_file_check};

    private TextView tv_path;
    private ListView lv_files;
    private FileListAdapter adapter;
    private int displayMode;
    private boolean multiple;
    private StorageInfo storage;
    private File currentDir;
    /** Ticked paths of every folder visited, in ticking order. */
    private final Set<String> checkedPaths = new LinkedHashSet<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        Intent intent = getIntent();
        displayMode = intent.getIntExtra(KEY_MODE, DisplayModes.MODE_BROWSE);
        multiple = intent.getBooleanExtra(KEY_MULTIPLE, false);

        storage = new StorageInfo(StorageUtil.getInternalPath());
        ((TextView) findViewById(R.id.tv_fs_title)).setText(
                displayMode == DisplayModes.MODE_SELECT ? "选择文件或目录" : "选择文件");
        ((TextView) findViewById(R.id.tv_fs_storage)).setText(storage.getLabel());
        tv_path = (TextView) findViewById(R.id.tv_fs_path);
        findViewById(R.id.btn_fs_up).setOnClickListener(this);
        findViewById(R.id.btn_fs_cancel).setOnClickListener(this);
        findViewById(R.id.btn_fs_confirm).setOnClickListener(this);

        lv_files = (ListView) findViewById(R.id.lv_fs_files);
        lv_files.setEmptyView(findViewById(R.id.tv_fs_empty));
        adapter = new FileListAdapter(this, new ArrayList<Map<String, Object>>(),
                R.layout.item_file_select, KEYS, VIEW_IDS);
        adapter.setMultiSelect(multiple);
        adapter.setDisplayMode(displayMode);
        lv_files.setAdapter(adapter);
        lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = (File) adapter.getItems().get(position).get("file");
                if (file.isDirectory()) {
                    openDir(file);
                } else {
                    // Same as tapping the check area, so the adapter keeps map and box in step.
                    ((View) view.findViewById(R.id.cb_file_check).getParent()).performClick();
                }
            }
        });
        openDir(new File(storage.getPath()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fs_up) {
            if (isRoot(currentDir) || currentDir.getParentFile() == null) {
                Toast.makeText(this, "已是根目录", Toast.LENGTH_SHORT).show();
            } else {
                openDir(currentDir.getParentFile());
            }
        } else if (id == R.id.btn_fs_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_fs_confirm) {
            confirm();
        }
    }

    private boolean isRoot(File dir) {
        return dir.getAbsolutePath().equals(new File(storage.getPath()).getAbsolutePath());
    }

    private void openDir(File dir) {
        rememberChecks();
        currentDir = dir;
        tv_path.setText(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        List<Map<String, Object>> items = new ArrayList<>();
        for (File f : files) {
            Map<String, Object> map = new HashMap<>();
            map.put("file", f);
            map.put(KEYS[1], f.getName());
            if (f.isDirectory()) {
                map.put(KEYS[0], R.drawable.ic_folder);
                String[] names = f.list();
                map.put(KEYS[2], (names == null ? 0 : names.length) + "项");
            } else {
                map.put(KEYS[0], R.drawable.ic_file);
                map.put(KEYS[2], Formatter.formatFileSize(this, f.length()));
            }
            map.put(KEYS[3], timeFormat.format(new Date(f.lastModified())));
            // In browse mode a folder has no check box, so it can never be ticked.
            boolean checkable = f.isFile() || displayMode != DisplayModes.MODE_BROWSE;
            map.put(KEYS[4], checkable && checkedPaths.contains(f.getAbsolutePath()));
            items.add(map);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        lv_files.setSelection(0);
    }

    /** Moves the ticks of the folder on screen into checkedPaths (one path in all if single). */
    private void rememberChecks() {
        if (!multiple) {
            for (Map<String, Object> map : adapter.getItems()) {
                if ((Boolean) map.get(KEYS[4])) {
                    checkedPaths.clear();
                    break;
                }
            }
        }
        for (Map<String, Object> map : adapter.getItems()) {
            String path = ((File) map.get("file")).getAbsolutePath();
            if ((Boolean) map.get(KEYS[4])) {
                checkedPaths.add(path);
            } else {
                checkedPaths.remove(path);
            }
        }
    }

    private void confirm() {
        rememberChecks();
        if (checkedPaths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> fileArray = new ArrayList<>(checkedPaths);
        Intent broadcast = new Intent(ACTION_FILE_BACK);
        broadcast.setPackage(getPackageName());
        broadcast.putStringArrayListExtra(KEY_FILE_ARRAY, fileArray);
        sendBroadcast(broadcast);
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_FILE_ARRAY, fileArray);
        setResult(RESULT_OK, data);
        finish();
    }
}
