/*
 * Shows a list screen whose title depends on the integer "tag" extra. A value of 0 sets the
 * favourites title and 1 sets the browse-history title. Any other value, including a missing extra
 * read as -1, keeps the layout's own title. The recycler view is bound but gets no adapter here.
 */
package cn.belreren.etb.activity.other;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;

public class BrowseCollectionsActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_collections);
        ButterKnife.bind(this);

        int tag = getIntent().getIntExtra("tag", -1);
        switch (tag) {
            case 0:
                setCollectionTitle();
                break;
            case 1:
                setBrowseHistoryTitle();
                break;
            default:
                break;
        }

    }

    private void setBrowseHistoryTitle() {
        title.setText("浏览记录");
    }

    private void setCollectionTitle() {
        title.setText("商品收藏");
    }
}
