/*
 * Full-screen navigation menu. Each menu button reports a fixed index to a built-in
 * OnMenuItemListener, which maps the index to an activity, starts it and then dismisses the
 * dialog. The design-list and personal-center buttons skip the listener and start their activities
 * directly. A click on the root view closes the menu without navigating.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.design.DesignSaveProjectListActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.other.BrowseActivity;
import cn.belreren.etb.activity.other.GroupCollectionsActivity;
import cn.belreren.etb.activity.other.PersonalCenterActivity;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends AlertDialog {

    private ScreenUtils2 screenSize;
    private Context context;
    private OnMenuItemListener listener;
    private List<ImageView> menuIcons;

    public MenuDialog(Context context) {
        super(context);
        this.context = context;
        this.screenSize = new ScreenUtils2(context, 1.0f);
        // Set up in the constructor, so every button wired in onCreate shares this one
        // index-to-activity mapping. The index must match the numbers passed in onCreate, for
        // example the video purchase button passes 9.
        this.listener = new OnMenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                Intent intent = null;
                switch (position){
                    case 0:
                        intent = new Intent(context, HomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(context, GroupCollectionsActivity.class);
                        break;
                    case 2:
                        intent = new Intent(context, SearchActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, BrowseActivity.class);
                        break;
                    case 4:
                        intent = new Intent(context, ProductClassifyActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, OrderListActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, DesignActivity.class);
                        break;
                    case 7:
                        intent = new Intent(context, ShoppingCartActivity.class);
                        break;

                    case 8:
                        // Indexes 8 and 9 open the same product list activity. Only the
                        // productIsRebate string extra differs, which the list screen receives.
                        intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("productIsRebate", "TCL");
                        break;
                    case 9://视讯采购
                        intent = new Intent(MenuDialog.this.context, ProductListActivity.class);
                        intent.putExtra("productIsRebate", "VIDEO");
                        break;
                }

                // An index outside 0–9 leaves intent null, so nothing is started, but the dialog
                // below is still dismissed.
                if (intent != null){
                    context.startActivity(intent);
                }

                // Dismisses only if still showing, so a second fast click that reaches here after
                // the first has closed the dialog does not dismiss twice.
                if (MenuDialog.this.isShowing()) {
                    MenuDialog.this.dismiss();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_meunv5);
        menuIcons = new ArrayList<>();
        ImageView testIv = findViewById(R.id.test_iv);
        // Glide loads the menu background drawable, center-cropped, into test_iv.
        Glide.with(context).load(R.drawable.bg_menuv3).centerCrop().into(testIv);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before ClickUtils.click, so by the time ClickUtils sees the
                // view the next activity has been started and the dialog dismissed.
                listener.onMenuItemClick(0);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(1);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(2);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(3);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(4);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(5);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(6);
                ClickUtils.click(v);
            }
        });


        findViewById(R.id.shopping_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(7);
                ClickUtils.click(v);
            }
        });

        findViewById(R.id.video_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(9);
                ClickUtils.click(v);
            }
        });


        findViewById(R.id.design_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the numbered buttons, these two buttons dismiss first and then start
                // their activity themselves, without going through the listener.
                ClickUtils.click(v);
                dismiss();
                MenuDialog.this.context.startActivity(new Intent(MenuDialog.this.context, DesignSaveProjectListActivity.class));
            }
        });

        findViewById(R.id.iv_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.click(v);
                dismiss();
                MenuDialog.this.context.startActivity(new Intent(MenuDialog.this.context, PersonalCenterActivity.class));
            }
        });

        // Tapping the root view closes the menu without navigating. The buttons above have their
        // own listeners, so clicks on them do not reach this one.
        findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A ColorDrawable created without a color is transparent, so the window behind the
        // full-screen layout shows no frame.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Width and height are the ScreenUtils2 screen size times 1.0, so the dialog covers the
        // whole screen, for example 1080×1920 on a 1080×1920 display.
        getWindow().setLayout((int) (screenSize.getScreenWidth() * 1.0f), (int) (screenSize.getScreenHeight() * 1.0f));

    }

    /**
     * The position is the index that the button handlers in onCreate pass to the built-in mapping
     * in the constructor.
     */
    public interface OnMenuItemListener{
        void onMenuItemClick(int position);
    }

}
