/*
 * Lists the device's pictures in a grid, toggles taps into a selection and hands that selection
 * back. onCreate reads the parameter and seeds the selection from its image_list. It then builds
 * the views, loads the pictures at once and asks for storage permission if it is missing; a grant
 * calls loadPictures again. The grid adapter, the tap listener and the done button all share the
 * pictures and selected lists. After each change, the code calls notifyDataSetChanged and
 * updateCount to keep the ticks and the counter current. startForOne and compressFirstPicked are
 * the caller-side pair for picking one picture.
 */
package com.dralavan.tiantianzhengchong.cameraSDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.ListBaseAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地相册: shows the device's pictures (MediaStore, plus the files in the Pictures and DCIM
 * folders) and lets the user tick up to getMax_image() of them, one in single mode. "完成" returns
 * RESULT_OK with the parameter under "extra_camerasdk_parameter", its image_list holding the
 * chosen paths; back returns RESULT_CANCELED with no data.
 */
public class PhotoPickActivity extends Activity {
    /**
     * This key carries the parameter both in the request and in the result bundle. PreviewActivity
     * reads the same key.
     */
    static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";
    private static final int REQUEST_STORAGE = 1;

    private CameraSdkParameterInfo mParameterInfo;
    /**
     * Holds picture paths in display order, with no duplicates because each add is checked with
     * contains. PictureAdapter is handed this same list object, so loadPictures clears and refills
     * it rather than assigning a new list.
     */
    private List<String> pictures = new ArrayList<>();
    /**
     * Holds the chosen paths in the order they were tapped. The done button returns this list as
     * image_list.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private PictureAdapter adapter;
    private TextView commonRightTextView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        // When the intent has no parameter, the defaults apply: multi-select with a max_image of
        // 9.
        mParameterInfo = (CameraSdkParameterInfo) getIntent().getSerializableExtra(EXTRA_PARAMETER);
        if (mParameterInfo == null) {
            mParameterInfo = new CameraSdkParameterInfo();
        }
        if (mParameterInfo.getImage_list() != null) {
            // Preselected paths appear ticked if they are in the grid. Paths that are not in the
            // grid stay selected and still count toward the limit.
            selected.addAll(mParameterInfo.getImage_list());
        }
        // initView must run before loadPictures, because loadPictures uses adapter and emptyText,
        // which initView creates.
        initView();
        loadPictures();
        // Pictures are loaded before the permission check. Without the permission the query can
        // throw or the folder scan can find nothing, and the grant callback then loads again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /**
     * Opens the picker for one picture; read the result with compressFirstPicked.
     */
    public static void startForOne(Activity activity, int requestCode) {
        CameraSdkParameterInfo info = new CameraSdkParameterInfo();
        // In single mode each tap replaces the selection. No image_list is set, so the result
        // holds at most one path.
        info.setSingle_mode(true);
        info.setShow_camera(true);
        info.setMax_image(1);
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putExtra(EXTRA_PARAMETER, info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The first picture of a picker result, shrunk into the upload folder by
     * PictureUtil.bitmapToPath; null when the result holds none or it can't be read.
     */
    public static String compressFirstPicked(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        CameraSdkParameterInfo info = (CameraSdkParameterInfo) data.getExtras().getSerializable(EXTRA_PARAMETER);
        ArrayList<String> list = info == null ? null : info.getImage_list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        try {
            // Only the first path is compressed. Only IOException is caught; any other failure
            // from the call still propagates.
            return PictureUtil.bitmapToPath(list.get(0));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initView() {
        ImageView commonLeftImageView = (ImageView) findViewById(R.id.common_left_imageView);
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_center_textView)).setText("选择图片");
        commonRightTextView = (TextView) findViewById(R.id.common_right_textView);
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection still returns RESULT_OK, with an empty image_list instead of
                // null. compressFirstPicked turns that into null.
                mParameterInfo.setImage_list(selected);
                Bundle b = new Bundle();
                b.putSerializable(EXTRA_PARAMETER, mParameterInfo);
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        updateCount();
        emptyText = (TextView) findViewById(R.id.photo_pick_empty);
        GridView grid = (GridView) findViewById(R.id.photo_pick_grid);
        adapter = new PictureAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position);
                // The branches are checked in order. A tap on a ticked path unticks it. In single
                // mode the new path replaces the whole selection, so the max_image limit is never
                // consulted there. At the limit a toast is shown and nothing changes: with a limit
                // of 9 and 9 ticked, a tenth tap leaves 9.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (mParameterInfo.isSingle_mode()) {
                    selected.clear();
                    selected.add(path);
                } else if (selected.size() >= mParameterInfo.getMax_image()) {
                    Toast.makeText(PhotoPickActivity.this, "最多只能选择" + mParameterInfo.getMax_image() + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateCount();
            }
        });
    }

    private void updateCount() {
        // Single mode always shows 1, whatever max_image holds. Two picks out of 9 read as
        // 完成(2/9).
        int max = mParameterInfo.isSingle_mode() ? 1 : mParameterInfo.getMax_image();
        commonRightTextView.setText("完成(" + selected.size() + "/" + max + ")");
    }

    /**
     * Newest first: the MediaStore's pictures, then files in Pictures/ and DCIM/ (and their
     * sub-folders) that the media scanner has not indexed.
     */
    private void loadPictures() {
        // Clearing first stops the reload after a permission grant from listing every path twice.
        pictures.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Skips null paths, rows whose file is no longer on disk, and paths already
                    // listed.
                    if (path != null && new File(path).isFile() && !pictures.contains(path)) {
                        pictures.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<File> files = new ArrayList<>();
        listPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        listPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by lastModified in descending order, so the newest
                // files come first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Files are matched against indexed entries by absolute path. Every unindexed file
            // goes after all indexed ones, even when it is newer.
            if (!pictures.contains(file.getAbsolutePath())) {
                pictures.add(file.getAbsolutePath());
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void listPictures(File dir, List<File> out) {
        // listFiles gives null when the path is not a readable directory, and that ends this
        // branch of the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            // Skips hidden entries. A hidden folder is skipped with everything under it.
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                listPictures(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                out.add(child);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant reloads the pictures. A denial leaves whatever the first load found.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        }
    }

    private class PictureAdapter extends ListBaseAdapter<String> {

        PictureAdapter(Context context) {
            super(context, pictures);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_photo_pick, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.photo_pick_item_img);
                holder.tick = (ImageView) convertView.findViewById(R.id.photo_pick_item_tick);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            holder.img.setImageDrawable(null);
            ImageLoader.getInstance().displayImage("file://" + path, holder.img);
            // The tick is read from selected on every bind, which is why each tap calls
            // notifyDataSetChanged.
            holder.tick.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView img;
        ImageView tick;
    }
}
