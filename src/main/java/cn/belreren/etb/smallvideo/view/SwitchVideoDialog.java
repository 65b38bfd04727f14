/*
 * A dialog that lists VideoItem entries so the user can pick one. showVideos takes the list and a
 * callback and builds the whole view, so it must be called before show(). Tapping a row closes the
 * dialog and reports the row's position, which is that item's index in the list passed in.
 */
package cn.belreren.etb.smallvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.model.VideoItem;

import java.util.List;

public class SwitchVideoDialog extends Dialog {

    private Context context;
    private SwitchListener listener;
    private ListView listView = null;
    private ArrayAdapter<VideoItem> adapter = null;
    private List<VideoItem> videos;

    public SwitchVideoDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content is set here; it comes from showVideos.
        super.onCreate(savedInstanceState);
    }

    public void showVideos(List<VideoItem> videos, SwitchListener listener){

        this.listener = listener;
        this.videos = videos;
        View contentView = LayoutInflater.from(context).inflate(R.layout.switch_video_dialog, null);

        listView = (ListView) contentView.findViewById(R.id.switch_dialog_list);

        setContentView(contentView);

        // ArrayAdapter fills each row with the item's toString() text, so VideoItem's toString
        // decides what the user sees.
        adapter = new ArrayAdapter<VideoItem>(context, R.layout.switch_video_dialog_item, videos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the screen width in pixels, so 1080 gives 864; the height keeps the
        // window's own value.
        lp.width = (int)(d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }



    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes before the listener runs.
            SwitchVideoDialog.this.dismiss();
            listener.onVideoSelected(position);
        }
    }

    public interface SwitchListener{
        void onVideoSelected(int index);
    }
}
