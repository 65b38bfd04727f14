/*
 * Last step of the design flow: it collects a title, remark, space and style, uploads any local
 * images, creates or updates the scheme on the server, and opens the share screen. The design
 * comes from a JSON extra or, when that is absent, from the "shop_design_complete_data"
 * preferences, where the login dialog stores it before closing. Saving runs as a chain:
 * prepareSubmit checks the form and copies it into designListModel, uploadSubImages uploads the
 * local sub images, uploadScene uploads the scene, and submitDesign uploads the design file and
 * calls add or modify. Each upload replaces a path in designData with a remote URL and writes
 * designData back into the model's data detail.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignOptionAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.DesignData;
import cn.belreren.etb.bean.design.DesignListModel;
import cn.belreren.etb.bean.design.DesignMessage;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.DesignApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.data.loading.SchedulerTransformer;
import cn.belreren.etb.utils.ImageFileUtils;
import cn.belreren.etb.widget.random.NRollGridView;
import cn.belreren.etb.widget.random.NotLoginDialog;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DesignSaveActivity extends BaseActivity {
    /**
     * The option type codes requested at start, in this order. "011" fills the space grid, and any
     * other code fills the style grid.
     */
    private static final List<String> optionTypeCodes = new ArrayList<>();

    static {
        optionTypeCodes.add("011");
        optionTypeCodes.add("010");
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_design_title)
    EditText designTitle;
    @BindView(R.id.et_design_remark)
    EditText designRemark;

    @BindView(R.id.gv_design_space)
    NRollGridView designSpaceGrid;
    @BindView(R.id.gv_design_style)
    NRollGridView designStyleGrid;

    @BindView(R.id.tv_design_save)
    TextView designSave;

    private Context activityContext;

    /**
     * These preferences hold the design while the user is sent to log in. onCreate reads them and
     * clears them, and the back key and a successful submit clear them as well.
     */
    private SharedPreferences completeDataPrefs;
    private String completeDataJson;
    /**
     * The local design file path from the intent. When present, it replaces the model's design
     * file and is the file submitDesign uploads.
     */
    private String designFilePath;

    private Gson gson;
    private DesignApi designService;
    /**
     * Built with the cache directory and used only for the option tab requests. designService
     * handles the uploads and the scheme calls.
     */
    private DesignApi cachedDesignService;
    private LoadingAction requestHelper;
    private NotLoginDialog loginDialog;

    /**
     * The parsed form of designListModel's data detail. The upload steps change its paths and
     * write it back into the model.
     */
    private DesignData designData;
    private DesignListModel designListModel;

    private DesignOptionAdapter spaceAdapter;
    private DesignOptionAdapter styleAdapter;
    /**
     * The chosen option names. They stay null until restored from an existing scheme or picked in
     * a grid, and prepareSubmit will not save while either one is null.
     */
    private String spaceName;
    private String styleName;
    /**
     * The remote URL of the uploaded design file. It is set in the flatMap step and passed to the
     * share screen.
     */
    private String uploadedFileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_save);
        ButterKnife.bind(this);
        activityContext = this;
        gson = new Gson();
        designFilePath = getIntent().getStringExtra("file_path");
        String designDataJson = getIntent().getStringExtra("design_data");
        // An explicit design_data extra takes precedence over the copy saved in preferences.
        if (designDataJson != null) {
            designListModel = gson.fromJson(designDataJson, DesignListModel.class);
            designData = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
        }
        completeDataPrefs = getSharedPreferences("shop_design_complete_data", 0);
        completeDataJson = completeDataPrefs.getString("shop_design_complete_data_info", "");
        // The design saved by the login dialog is restored only when no extra came in. It is then
        // cleared so that it is read only once.
        if (designListModel == null && !TextUtils.isEmpty(completeDataJson)) {
            designListModel = gson.fromJson(completeDataJson, DesignListModel.class);
            designData = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
            completeDataPrefs.edit().clear().apply();
        }

        // A file_path extra replaces the design file recorded in the model.
        if (!TextUtils.isEmpty(designFilePath)) {
            designListModel.setDesignFile(designFilePath);
        }
        initData();
    }

    private void initData() {
        requestHelper = new LoadingAction(activityContext);
        cachedDesignService = new RetrofitManager(activityContext.getCacheDir()).create(DesignApi.class);
        designService = new RetrofitManager().create(DesignApi.class);
        // The option requests start before the form is filled. Each grid preselects whatever
        // spaceName or styleName holds at the moment its response is handled.
        loadOptionGrids();
        fillFormFields();

        if (!isLogin()) {
            showLoginDialog();
        }
    }
    private void fillFormFields() {
        // Only an existing scheme, one with a non-empty scheme id, fills the form. A new design
        // starts with empty fields and no chosen options.
        if (!TextUtils.isEmpty(designListModel.getSchemeId())) {
            designTitle.setText(designListModel.getTitle());
            designRemark.setText(designListModel.getRemark());
            styleName = designListModel.getStyle();
            spaceName = designListModel.getSpace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back drops any saved copy and hands the current model to DesignActivity as the
            // design_complete_data extra.
            completeDataPrefs.edit().clear().apply();
            Intent intent = new Intent(activityContext, DesignActivity.class);
            intent.putExtra("design_complete_data", gson.toJson(designListModel));
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    private void loadOptionGrids() {
        // One request is made per code. The final loop variable tells each callback which grid to
        // build.
        for (final String code : optionTypeCodes) {
            new SchedulerTransformer<List<ConditionSelectionBean>>()
                    .applySchedulers(cachedDesignService.getConditionTabs(code, "1"))
                    .subscribe(new ApiSubscriber<List<ConditionSelectionBean>>(activityContext) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> resultBeanList) {
                            setOptions(resultBeanList);
                        }

                        public void setOptions(List<ConditionSelectionBean> resultBeanList) {
                            // A null list leaves that grid without an adapter.
                            if (resultBeanList != null) {
                                setupOptionGrid(code, resultBeanList);
                            }
                        }
                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }
    /**
     * Builds the adapter for one grid and sets up single selection: a click clears every option's
     * flag, records the clicked option's name, and marks only that option.
     */
    private void setupOptionGrid(final String code, List<ConditionSelectionBean> options) {
        if (code.equals("011")) {
            spaceAdapter = new DesignOptionAdapter(activityContext, options);
            // Preselects the name restored from the scheme, if there is one.
            spaceAdapter.selectOption(spaceName);
            designSpaceGrid.setAdapter(spaceAdapter);
            designSpaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clearSelections(spaceAdapter.getOptions());
                    // For example, clicking position 2 makes spaceName that option's name and
                    // leaves exactly one option selected.
                    spaceName = spaceAdapter.getOptions().get(position).getName();
                    spaceAdapter.getOptions().get(position).setSelect(true);
                    spaceAdapter.notifyDataSetChanged();
                }
            });
        } else {
            styleAdapter = new DesignOptionAdapter(activityContext, options);
            styleAdapter.selectOption(styleName);
            designStyleGrid.setAdapter(styleAdapter);
            designStyleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clearSelections(styleAdapter.getOptions());
                    styleName = styleAdapter.getOptions().get(position).getName();
                    styleAdapter.getOptions().get(position).setSelect(true);
                    styleAdapter.notifyDataSetChanged();
                }
            });
        }
    }
    private void clearSelections(List<ConditionSelectionBean> options) {
        for (ConditionSelectionBean model : options) {
            model.setSelect(false);
        }
    }
    @OnClick(R.id.tv_design_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_save:
                // A user who is not logged in gets the dialog instead of a save. Otherwise, if
                // prepareSubmit fails, the save stops before any upload.
                if(!isLogin()){
                    showLoginDialog();
                }else if (prepareSubmit()) {
                    uploadSubImages();
                }
                break;
        }
    }
    private void showLoginDialog(){
        loginDialog = new NotLoginDialog(activityContext);
        loginDialog.show();
        // Any choice in the dialog dismisses it, stores the model in preferences, and closes this
        // screen.
        loginDialog.setListener(new NotLoginDialog.OnLoginChoiceListener() {
            @Override
            public void onSelect(int choice) {
                if (loginDialog.isShowing()){
                    loginDialog.dismiss();
                }
                // 保存状态
                SharedPreferences.Editor editor = completeDataPrefs.edit();
                // Saved under the same key that onCreate reads, so reopening the screen restores
                // the unsaved design.
                editor.putString("shop_design_complete_data_info", gson.toJson(designListModel));
                editor.apply();
                editor.commit();
                finish();
            }
        });
    }
    // a stored login type of 1 counts as not logged in
    private boolean isLogin(){
        SharedPreferences preferences = getSharedPreferences("eds_lognoType", 0);
        // A missing key reads as 0 and so counts as logged in.
        int loginState=preferences.getInt("lognoType", 0);
        if(loginState==1){
            return false;
        }
        return true;
    }
    /**
     * Checks that a space and a style are chosen, showing a toast and returning false if not. It
     * then copies the form into designListModel.
     */
    private boolean prepareSubmit() {
        if (spaceName == null) {
            Toast.makeText(activityContext, R.string.design_save_no_space, Toast.LENGTH_SHORT).show();
            return false;
        } else if (styleName == null) {
            Toast.makeText(activityContext, R.string.design_save_no_style, Toast.LENGTH_SHORT).show();
            return false;
        }
        this.designListModel.setTitle(designTitle.getText().toString());
        this.designListModel.setRemark(designRemark.getText().toString());
        this.designListModel.setStyle(styleName);
        this.designListModel.setSpace(spaceName);
        //产品ID
        DesignData designData = gson.fromJson(this.designListModel.getDataDetail(), DesignData.class);
        String productIds = "";
        for (DesignSubData subData : designData.getDesignModel()) {
            if (subData.getType().equals("product")) {
                // The ids are joined with a trailing comma: products 12 and 34 give "12,34,", and
                // the substring below trims that to "12,34".
                productIds += subData.getProductId() + ",";
            }
        }
        // With no product entries, the model's product id is left as it was.
        if (productIds.length() > 0) {
            this.designListModel.setProductId(
                    productIds.substring(0, productIds.length() - 1));
        }
        return true;
    }
    /**
     * Uploads the scene image and then continues with submitDesign. A scene containing "http"
     * counts as already remote and goes straight to submitDesign.
     */
    private void uploadScene() {
        if (designData.getScene().contains("http")) {
            submitDesign();
        } else {
            File file = ImageFileUtils.getImageFile(designData.getScene());
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), body);
            RetrofitManager retrofitManager = new RetrofitManager();
            retrofitManager.create(DesignApi.class)
                    .uploadSceneV2(part)
                    .doOnSubscribe(requestHelper)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<DesignMessage>(requestHelper, activityContext) {
                        @Override
                        public void onNext(DesignMessage designMessage) {
                            onUploadSceneResult(designMessage);
                        }
                        public void onUploadSceneResult(DesignMessage designMessage) {
                            if (designMessage.getStatus() == 200) {
                                // The remote path is the storage host prefix plus the returned
                                // image path. The data detail is written again so that the submit
                                // carries the new path.
                                designData.setScene("http://oss.storage.example/" + designMessage.getImgPath());
                                designListModel.setDataDetail(gson.toJson(designData));
                                submitDesign();
                            } else {
                                // A status other than 200 ends the chain here, and the design is
                                // not submitted.
                                Toast.makeText(activityContext, designMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
    // the scene is uploaded once every sub image has a remote path
    private void uploadSubImages() {
        // Stays true only if no sub image needed an upload. In that case the scene step runs
        // directly after the loop.
        boolean uploadScene = true;
        for (final DesignSubData subData : designData.getDesignModel()) {
            // Empty paths are skipped, and a path containing "http" counts as already uploaded.
            if (!TextUtils.isEmpty(subData.getPath())) {
                if (!subData.getPath().contains("http")) {
                    uploadScene = false;
                    File file = ImageFileUtils.getImageFile(subData.getPath());
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), body);
                    RetrofitManager retrofitManager = new RetrofitManager();
                    // One upload starts for each local image. The uploads run at the same time and
                    // may finish in any order.
                    retrofitManager.create(DesignApi.class)
                            .uploadSceneV2(part)
                            .doOnSubscribe(requestHelper)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<DesignMessage>(requestHelper, activityContext) {
                                @Override
                                public void onNext(DesignMessage designMessage) {
                                    onUploadSubImageResult(designMessage);
                                }
                                public void onUploadSubImageResult(DesignMessage designMessage) {
                                    if (designMessage.getStatus() != 200) {
                                        Toast.makeText(activityContext, designMessage.getMessage(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Replaces this entry's local path with the remote one and
                                    // writes the data detail again before the rescan.
                                    subData.setPath("http://oss.storage.example/" + designMessage.getImgPath());
                                    designListModel.setDataDetail(gson.toJson(designData));
                                    // The rescan means only the upload that finds no local path
                                    // left starts the scene step. With two local images, the first
                                    // upload to finish sees the other path still local and stops;
                                    // the second one starts uploadScene.
                                    boolean finalUploadScene = true;
                                    for (DesignSubData subData : designData.getDesignModel()) {
                                        if (!TextUtils.isEmpty(subData.getPath())) {
                                            if (!subData.getPath().contains("http")) {
                                                finalUploadScene = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (finalUploadScene) {
                                        uploadScene();
                                    }
                                }
                            });
                }
            }
        }
        // When any upload was started, the flag is false here, and the upload callbacks above
        // start the scene step instead.
        if (uploadScene) {
            uploadScene();
        }
    }
    /**
     * Uploads the design file, then adds a new scheme if the model has no scheme id, or modifies
     * the existing one if it does. On success it opens DesignShareActivity, clears the saved copy
     * and finishes.
     */
    private void submitDesign() {
        File file;
        // The intent's file path wins over the model's design file.
        if (!TextUtils.isEmpty(designFilePath)) {
            file = new File(designFilePath);
        } else {
            file = new File(designListModel.getDesignFile());
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(), body);
        if (TextUtils.isEmpty(designListModel.getSchemeId())) {
            designService.uploadSchemeFile(part)
                    .doOnSubscribe(requestHelper)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<DesignMessage, Observable<ResponseMessage>>() {
                        @Override
                        public Observable<ResponseMessage> call(DesignMessage designMessage) {
                            return toSchemeResult(designMessage);
                        }
                        public Observable<ResponseMessage> toSchemeResult(DesignMessage designMessage) {
                            // This is assigned before the status check, so it is set even when the
                            // upload fails.
                            uploadedFileUrl = "http://oss.storage.example/" + designMessage.getImgPath();
                            if (designMessage.getStatus() == 200) {
                                return designService.addScheme(designListModel);
                            } else {
                                // A failed upload becomes an error for the subscriber, so
                                // addScheme is not called and onNext does not run.
                                return Observable.error(new NullPointerException(designMessage.getMessage()));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseMessage>(requestHelper, activityContext) {
                        @Override
                        public void onNext(ResponseMessage designMessage) {
                            showSchemeResult(designMessage);
                        }
                        public void showSchemeResult(ResponseMessage designMessage) {
                            Toast.makeText(activityContext, designMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (designMessage.getStatus() == 200) {
                                Intent intent = new Intent(activityContext, DesignShareActivity.class);
                                intent.putExtra("file_path", uploadedFileUrl);
                                intent.putExtra("file", designFilePath);
                                // A new scheme takes its id from the add response.
                                intent.putExtra("design_id", designMessage.getSchemeId());
                                startActivity(intent);
                                completeDataPrefs.edit().clear().apply();
                                finish();
                            }
                        }
                    });
        } else {
            designService.uploadSchemeFile(part)
                    .doOnSubscribe(requestHelper)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<DesignMessage, Observable<ResponseMessage>>() {
                        @Override
                        public Observable<ResponseMessage> call(DesignMessage designMessage) {
                            return toUpdateResult(designMessage);
                        }
                        public Observable<ResponseMessage> toUpdateResult(DesignMessage designMessage) {
                            uploadedFileUrl = "http://oss.storage.example/" + designMessage.getImgPath();
                            if (designMessage.getStatus() == 200) {
                                return designService.modifyScheme(designListModel);
                            } else {
                                // On this path, a failed upload shows its message and completes
                                // empty, so modifyScheme and onNext are both skipped.
                                Toast.makeText(activityContext, designMessage.getMessage(), Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseMessage>(requestHelper, activityContext) {
                        @Override
                        public void onNext(ResponseMessage designMessage) {
                            showUpdateResult(designMessage);
                        }
                        public void showUpdateResult(ResponseMessage designMessage) {
                            Toast.makeText(activityContext, designMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            if (designMessage.getStatus() == 200) {
                                Intent intent = new Intent(activityContext, DesignShareActivity.class);
                                intent.putExtra("file_path", uploadedFileUrl);
                                intent.putExtra("file", designFilePath);
                                // An update keeps the scheme id already in the model.
                                intent.putExtra("design_id", designListModel.getSchemeId());
                                startActivity(intent);
                                completeDataPrefs.edit().clear().apply();
                                finish();
                            }
                        }
                    });
        }
    }
}
