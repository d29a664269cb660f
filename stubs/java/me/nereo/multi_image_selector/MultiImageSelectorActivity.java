/*
 * Files are gathered once in onCreate by a recursive walk of Pictures and DCIM and sorted by
 * modification time, and their names fill a multiple-choice list. Preselected paths that match a
 * listed file are checked, up to the count. Taps go through pick, which keeps mPicked and the
 * checks in step and refuses picks past the count; the button returns a copy of mPicked.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the multi-image-selector library's picking screen (see {@link MultiImageSelector}):
 * lists the image files in the device's Pictures and DCIM folders (newest first), lets the user
 * tick up to the given count and returns the paths under
 * {@link MultiImageSelector#EXTRA_RESULT} with RESULT_OK when 完成 is tapped.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Never read in this stub, so no camera entry appears, unlike the library, which can offer
     * one.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mPicked = new ArrayList<>();
    private ListView mListView;
    private Button mDone;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mPaths, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setPadding(30, 30, 30, 30);
        mListView = new ListView(this);
        mListView.setId(android.R.id.list);
        mListView.setEmptyView(empty);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names()));
        mDone = new Button(this);
        mDone.setId(android.R.id.button1);
        root.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(empty);
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (origin != null) {
            for (String path : origin) {
                int position = mPaths.indexOf(path);
                if (position >= 0 && mPicked.size() < mMaxCount) {
                    mPicked.add(path);
                    mListView.setItemChecked(position, true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        updateDone();
    }

    private void pick(int position) {
        String path = mPaths.get(position);
        if (mPicked.remove(path)) {
            mListView.setItemChecked(position, false);
        } else if (mPicked.size() >= mMaxCount) {
            mListView.setItemChecked(position, false);
            Toast.makeText(this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
        } else {
            mPicked.add(path);
            mListView.setItemChecked(position, true);
        }
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mPicked.size() + "/" + mMaxCount + ")");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(mPicked));
        setResult(RESULT_OK, data);
        finish();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String path : mPaths) {
            names.add(new File(path).getName());
        }
        return names;
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                mPaths.add(file.getAbsolutePath());
            }
        }
    }
}
