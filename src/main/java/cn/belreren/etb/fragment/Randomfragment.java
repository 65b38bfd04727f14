/*
 * Shows a grid of background images loaded from BackgroundService and lets the user narrow it with
 * one of three condition lists (space, style, and type behind the price tab), which appear in a
 * second grid. They can also supply their own picture from the camera or gallery. Every click
 * forwarded by the ButterKnife binder lands in onClick, which toggles the condition grid, loads
 * that tab's conditions, and on a condition tap requests backgrounds again with that filter. Each
 * accepted background list replaces the result grid's adapter, and tapping an image starts
 * DrawingActivity with its path. Camera and gallery results return through onActivityResult, are
 * shrunk and JPEG-compressed, and go to DrawingActivity as bytes.
 */
package cn.belreren.etb.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.randomheart.BackgroundAdapter;
import cn.belreren.etb.adapter.randomheart.ConditionSelectionAdapter;
import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.api.BackgroundService;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.randomheart.DrawingActivity;
import cn.belreren.etb.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 随心购管理界面
 */
public class Randomfragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by RandomfragmentUnbinder from the inflated layout; of these, the camera, gallery,
     * default, space, style and price views forward taps to onClick, the rest are only read or
     * styled.
     */
    @BindView(R.id.tv_camera) TextView mTvCamera;
    @BindView(R.id.tv_photo) TextView mTvPhoto;
    @BindView(R.id.default_tv) TextView mDefaultTv;
    @BindView(R.id.default_iv) ImageView mDefaultIv;
    @BindView(R.id.buy_activity_default) LinearLayout mBuyActivityDefault;
    @BindView(R.id.tv_kongjian) TextView mTvKongjian;
    @BindView(R.id.iv_kongjian) ImageView mIvKongjian;
    @BindView(R.id.ll_kongjian) LinearLayout mLlKongjian;
    @BindView(R.id.tv_fengge) TextView mTvFengge;
    @BindView(R.id.iv_fengge) ImageView mIvFengge;
    @BindView(R.id.ll_fengge) LinearLayout mLlFengge;
    @BindView(R.id.price_tv) TextView mPriceTv;
    @BindView(R.id.price_iv) ImageView mPriceIv;
    @BindView(R.id.buy_activity_price) LinearLayout mBuyActivityPrice;
    /**
     * Condition grid shared by the space, style and price tabs; its adapter and item listener are
     * replaced every time one of those tabs loads a non-null list.
     */
    @BindView(R.id.gv_random_selector) GridView mGvRandomSelector;
    /**
     * Result grid; every accepted background load gives it a new BackgroundAdapter and an item
     * listener tied to that load's list.
     */
    @BindView(R.id.ngv_random_background) GridView mNgvRandomBackground;

    /**
     * Created in init before the first performClick, because onClick's branches and
     * loadBackgrounds all call it.
     */
    private BackgroundService backgroundService;
    /**
     * Sent with every getBackgrounds request together with rowsPerPage; this class never changes
     * either, so every request asks for page 1 with 10 rows.
     */
    private int pageNumber = 1;//页码
    private int rowsPerPage = 10;//每页加载数
    private BackgroundAdapter backgroundAdapter;
    private Context context;
    /**
     * Replaced, not appended to, by each accepted load, so the grid only ever shows the latest
     * response.
     */
    private List<BackgroundBean> backgrounds; //查询返回的背景相关信息项
    /**
     * Starts at 1 and grows by one per accepted load; each handler accepts a non-null list only
     * while this is at least 1.
     */
    private int pageLoadCount = 1;//分页记录
    /**
     * Holds whichever condition list loaded last; the condition grid's item listener reads the
     * tapped name from it.
     */
    private List<ConditionSelectionBean> selections;
    private ConditionSelectionAdapter selectorAdapter;

    /**
     * Each value is given back to the adapter through setSelectedPosition when its tab reloads, so
     * reopening a tab highlights the earlier choice; all start at 0, the first item.
     */
    private int spaceSelection = 0; //记录打开空间后的选择位置
    private int styleSelection = 0; // 记录打开风格后的选择位置
    private int priceSelection = 0; //记录打开价格后的选择位置

    /**
     * 0 means no view is recorded; onClick compares each new click with this value to decide
     * between closing the condition grid and running the tapped view's branch.
     */
    private int lastClickedId;//最后一个点击的ID

    /**
     * Views are bound before init runs, because init's performClick goes through the listener the
     * binder installs and the resulting onClick touches the bound views; context is set first for
     * the subscribers created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_background,container,false);
        context = this.getActivity();
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Creates the service, then simulates a tap on the default tab: onClick highlights the default
     * label, loads unfiltered backgrounds, hides the condition grid and records
     * buy_activity_default in lastClickedId.
     */
    private void init() {
        backgroundService = new   RetrofitManager().create(BackgroundService.class);
        mBuyActivityDefault.performClick();//模拟点击一次默认样式并点击了一次默认title
        mDefaultTv.performClick();
    }

    /**
     * Reloads the unfiltered background list every time the fragment starts, so a filter chosen
     * earlier is not reapplied after the fragment comes back into view.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadBackgrounds();
        mDefaultTv.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the first page with no condition key; a non-null list replaces the result grid's
     * adapter and listener, and a null one leaves the grid as it was.
     */
    private void loadBackgrounds() {
        Map<String, Object> map = new HashMap<>();
        map.put("rowsPerPage",rowsPerPage);
        map.put("pageNumber", pageNumber);
        backgroundService.getBackgrounds(map)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        // onNext receives an untyped Object, which is cast to the background list
                        // this request returns.
                        handleData((List<BackgroundBean>) data);
                    }

                    // items is final so the item listener below opens paths from this exact
                    // response, the same list the new adapter shows.
                    public void handleData(final List<BackgroundBean> items) {
                        if(items != null) {
                            if(pageLoadCount >= 1){
                                backgrounds = items;
                                backgroundAdapter = new BackgroundAdapter(context, backgrounds);
                                mNgvRandomBackground.setAdapter(backgroundAdapter);
                                pageLoadCount +=1;
                                mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes the list this adapter was built from,
                                        // so items.get(position) is the tapped image; its path is
                                        // passed as the sceneId extra.
                                        Intent intent = new Intent(getActivity(),DrawingActivity.class);
                                        intent.putExtra("sceneId",items.get(position).getPath());
                                        startActivity(intent);

                                    }
                                });
                            }
                        }

                    }
                });
    }

    /**
     * Shared handler for the six clickable views. A tap on the view already in lastClickedId only
     * hides the condition grid and clears the record. For example, tapping space opens and fills
     * its grid, tapping space again closes it, and a third tap opens and reloads it. Any other tap
     * records the new id, unhighlights all four tabs and runs that view's branch.
     */
    @Override
    @OnClick({R.id.tv_camera,R.id.tv_photo, R.id.buy_activity_default, R.id.ll_kongjian, R.id.ll_fengge, R.id.buy_activity_price})
    public void onClick(View v) {
        // A second tap in a row on the same view, camera and gallery included, returns here
        // without running its branch and without changing the tab highlights.
        if(lastClickedId != 0){
            if(lastClickedId == v.getId()){
                mGvRandomSelector.setVisibility(View.GONE);
                lastClickedId = 0;
                return;
            }
        }

        lastClickedId = v.getId();

        // Runs for every branch, so camera and gallery taps leave no tab highlighted.
        clearSelection();
        switch (v.getId()) {
            // Unfiltered reload; the grid is hidden because this tab has no condition list.
            case R.id.buy_activity_default:
                mDefaultTv.setSelected(true);
                loadBackgrounds();
                mGvRandomSelector.setVisibility(View.GONE);
                break;
            // The grid is shown at once and filled when getSpaceConditions answers; a null list
            // keeps whatever adapter the grid already had.
            case R.id.ll_kongjian:
                mTvKongjian.setSelected(true);
                mGvRandomSelector.setVisibility(View.VISIBLE);
                backgroundService.getSpaceConditions()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                handleData((List<ConditionSelectionBean>) data);
                            }

                            public void handleData(List<ConditionSelectionBean> list) {
                                if(list != null) {
                                    selections =  list;
                                    selectorAdapter =  new ConditionSelectionAdapter(context,selections);
                                    // Restores the earlier space choice as the highlighted item of
                                    // the new adapter.
                                    selectorAdapter.setSelectedPosition(spaceSelection);
                                    mGvRandomSelector.setAdapter(selectorAdapter);
                                    // Picking a condition records its position for the next
                                    // reopen, repaints the highlight, closes the grid and requests
                                    // backgrounds filtered by the chosen name.
                                    mGvRandomSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String spaceName = selections.get(position).getName();
                                            selectorAdapter.setSelectedPosition(position);
                                            spaceSelection = position;
                                            selectorAdapter.notifyDataSetChanged();
                                            // lastClickedId still holds this tab, so the next tap
                                            // on it only clears that record (the grid is already
                                            // hidden) and a further tap reopens it.
                                            mGvRandomSelector.setVisibility(View.GONE);
                                            // Same paging keys as loadBackgrounds plus spaceName,
                                            // so the filter applies to the first page of 10 rows.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("rowsPerPage",rowsPerPage);
                                            map.put("pageNumber", pageNumber);
                                            map.put("spaceName", spaceName);
                                            backgroundService.getBackgrounds(map)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiSubscriber(context) {
                                                        @Override
                                                        public void onNext(Object data) {
                                                            handleData((List<BackgroundBean>) data);
                                                        }

                                                        // Same handling as loadBackgrounds: a non-null
                                                        // result replaces the result grid's adapter and item
                                                        // listener, and its list feeds the sceneId of a
                                                        // tapped image.
                                                        public void handleData(final List<BackgroundBean> items) {
                                                            if(items != null) {
                                                                if(pageLoadCount >= 1){
                                                                    backgrounds = items;
                                                                    backgroundAdapter = new BackgroundAdapter(context, backgrounds);
                                                                    mNgvRandomBackground.setAdapter(backgroundAdapter);
                                                                    pageLoadCount +=1;
                                                                    mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                        @Override
                                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                            Intent intent = new Intent(getActivity(),DrawingActivity.class);
                                                                            intent.putExtra("sceneId",items.get(position).getPath());
                                                                            startActivity(intent);

                                                                        }
                                                                    });
                                                                }
                                                            }

                                                        }
                                                    });
                                        }
                                    });

                                }
                            }
                        });
                break;
            // Same flow as the space tab, using getStyleConditions, styleSelection and the
            // styleName key.
            case R.id.ll_fengge:

                mTvFengge.setSelected(true);
                mGvRandomSelector.setVisibility(View.VISIBLE);
                backgroundService.getStyleConditions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                handleData((List<ConditionSelectionBean>) data);
                            }

                            public void handleData(List<ConditionSelectionBean> list) {
                                if(list != null) {
                                    selections =  list;
                                    selectorAdapter =  new ConditionSelectionAdapter(context,selections);
                                    mGvRandomSelector.setAdapter(selectorAdapter);
                                    // Restores the earlier style choice as the highlighted item.
                                    selectorAdapter.setSelectedPosition(styleSelection);
                                    mGvRandomSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String style = selections.get(position).getName();
                                            selectorAdapter.setSelectedPosition(position);
                                            styleSelection = position;
                                            selectorAdapter.notifyDataSetChanged();
                                            mGvRandomSelector.setVisibility(View.GONE);
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("rowsPerPage",rowsPerPage);
                                            map.put("pageNumber", pageNumber);
                                            // Style filter on the first page of 10 rows.
                                            map.put("styleName", style);
                                            backgroundService.getBackgrounds(map)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiSubscriber(context) {
                                                        @Override
                                                        public void onNext(Object data) {
                                                            handleData((List<BackgroundBean>) data);
                                                        }

                                                        // Same handling as loadBackgrounds, with the
                                                        // filtered list.
                                                        public void handleData(final List<BackgroundBean> items) {
                                                            if(items != null) {
                                                                if(pageLoadCount >= 1){
                                                                    backgrounds = items;
                                                                    backgroundAdapter = new BackgroundAdapter(context, backgrounds);
                                                                    mNgvRandomBackground.setAdapter(backgroundAdapter);
                                                                    pageLoadCount +=1;
                                                                    mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                        @Override
                                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                            Intent intent = new Intent(getActivity(),DrawingActivity.class);
                                                                            intent.putExtra("sceneId",items.get(position).getPath());
                                                                            startActivity(intent);
                                                                        }
                                                                    });
                                                                }
                                                            }

                                                        }
                                                    });
                                        }
                                    });

                                }
                            }
                        });
                break;
            // The price tab loads type conditions; its choice is kept in priceSelection and sent
            // under the typeName key.
            case R.id.buy_activity_price:
                mPriceTv.setSelected(true);
                mGvRandomSelector.setVisibility(View.VISIBLE);
                backgroundService.getTypeConditions()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                handleData((List<ConditionSelectionBean>) data);
                            }

                            public void handleData(List<ConditionSelectionBean> list) {
                                if(list != null) {
                                    selections =  list;
                                    selectorAdapter =  new ConditionSelectionAdapter(context,selections);
                                    mGvRandomSelector.setAdapter(selectorAdapter);
                                    // Restores the earlier price choice as the highlighted item.
                                    selectorAdapter.setSelectedPosition(priceSelection);
                                    mGvRandomSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String typeName = selections.get(position).getName();
                                            selectorAdapter.setSelectedPosition(position);
                                            priceSelection = position;
                                            selectorAdapter.notifyDataSetChanged();
                                            mGvRandomSelector.setVisibility(View.GONE);
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("rowsPerPage",rowsPerPage);
                                            map.put("pageNumber", pageNumber);
                                            map.put("typeName", typeName);
                                            backgroundService.getBackgrounds(map)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new ApiSubscriber(context) {
                                                        @Override
                                                        public void onNext(Object data) {
                                                            handleData((List<BackgroundBean>) data);
                                                        }

                                                        // Same handling as loadBackgrounds, with the
                                                        // filtered list.
                                                        public void handleData(final List<BackgroundBean> items) {
                                                            if(items != null) {
                                                                if(pageLoadCount >= 1){
                                                                    backgrounds = items;
                                                                    backgroundAdapter = new BackgroundAdapter(context, backgrounds);
                                                                    mNgvRandomBackground.setAdapter(backgroundAdapter);
                                                                    pageLoadCount +=1;
                                                                    mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                        @Override
                                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                            Intent intent = new Intent(getActivity(),DrawingActivity.class);
                                                                            intent.putExtra("sceneId",items.get(position).getPath());
                                                                            startActivity(intent);

                                                                        }
                                                                    });
                                                                }
                                                            }

                                                        }
                                                    });
                                        }
                                    });
                                }
                            }
                        });
                break;

            //点击相机
            case R.id.tv_camera:
                // Asks the camera app to write the full-size shot to app_random.jpg in external
                // storage; onActivityResult decodes that same path under request code 0.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "app_random.jpg")));
                startActivityForResult(intentFromCapture, 0);
                break;

            //点击图库
            case R.id.tv_photo:
                // Any image type may be picked; request code 1 tells onActivityResult to read the
                // choice through its content Uri.
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoIntent.setType("image/*");
                startActivityForResult(photoIntent, 1);
                break;
        }

    }

    /**
     * Unhighlights all four tab labels so that the branch in onClick can select exactly one of
     * them.
     */
    private void clearSelection() {
        mDefaultTv.setSelected(false);
        mTvKongjian.setSelected(false);
        mTvFengge.setSelected(false);
        mPriceTv.setSelected(false);
    }

    //点击相机和相册后的返回值操作-----------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode , Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent and byte stream are built before the switch and used by whichever case runs.
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();// 声明一个字节数组输出流
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/app_random.jpg");
                    // A missing or undecodable file gives null, and then no activity is started.
                    if (bitmap == null) {
                        break;
                    }
                    // Width and height are each divided by 5 with integer division, e.g. a
                    // 4000x3000 shot becomes 800x600.
                    Bitmap squareBitmap = ImageUtils.scaleBitmap(bitmap, bitmap.getWidth()/5, bitmap.getHeight()/5);
                    // The full-size original is recycled right after scaling and is not used
                    // again.
                    bitmap.recycle();
                    squareBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);//调用compress()方法，将Bitmap对象中的图像数据压缩到刚创建的输出流（bos）中
                    // The compressed JPEG bytes, not a Bitmap, travel in the extra.
                    intent.putExtra("newBitmap",bos.toByteArray());
                    startActivity(intent);
                    break;

                case 1:
                    ContentResolver resolver = getActivity().getContentResolver();
                    // The gallery returns the chosen image as a content Uri in the result data.
                    Uri originalUri = data.getData();
                    try {
                        Bitmap ImgBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);//该bitmap为图库中的图片原图
                        //压缩图片至原来的1/5
                        if (ImgBitmap != null){
                            // Same 1/5 scaling as the camera case, e.g. 3000x2000 becomes 600x400;
                            // the original is recycled right after.
                            Bitmap bmp = ImageUtils.scaleBitmap(ImgBitmap, ImgBitmap.getWidth()/5, ImgBitmap.getHeight()/5);
                            ImgBitmap.recycle();
                            bmp.compress(Bitmap.CompressFormat.JPEG, 75, bos);//调用compress()方法，将Bitmap对象中的图像数据压缩到刚创建的输出流（bos）中
                            intent.putExtra("PhotoBitmap",bos.toByteArray());
                            startActivity(intent);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
