// Stand-in for GalleryFinal 1.4.8's single-pick screen (not served): a grid of the device's images (MediaStore), each shown
// through the configured ImageLoader; tapping one hands it to GalleryFinal's callback and closes the screen.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * One flat grid where a single tap picks a photo; GalleryFinal's own screen also has a folder list
 * and a multi-select mode with a confirm button.
 */
public class PhotoSelectActivity extends Activity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CoreConfig config = GalleryFinal.getCoreConfig();
        if (config == null) {
            finish();
            return;
        }
        if (config.isNoAnimcation()) overridePendingTransition(0, 0);
        loadPaths();
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Select photo");
        title.setPadding(24, 24, 24, 24);
        if (config.getThemeConfig() != null) title.setBackgroundColor(config.getThemeConfig().getTitleBarBgColor());
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return paths.size(); }
            @Override public Object getItem(int position) { return paths.get(position); }
            @Override public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GFImageView imageView = convertView instanceof GFImageView ? (GFImageView) convertView : new GFImageView(PhotoSelectActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                config.getImageLoader().displayImage(PhotoSelectActivity.this, paths.get(position), imageView, null, size, size);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(paths.get(position));
                // Exactly one PhotoInfo is ever delivered, even when GalleryFinal's multi-select
                // mode would return several.
                GalleryFinal.deliver(new ArrayList<>(Collections.singletonList(info)));
                finish();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) paths.add(path);
            }
        } catch (SecurityException e) {
            // no permission to read the images: the grid stays empty
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
