/*
 * Shows a vertical list whose first row is a fixed banner image and whose other rows each show one
 * brand: its logo, a horizontal strip of its products and left and right arrow images.
 * RecyclerView calls getItemViewType, onCreateViewHolder and onBindViewHolder in turn. Row 0 maps
 * to the header holder and row n maps to brand n-1. Each brand row hosts a nested
 * InternationalChildAdapterV2 that is created once per holder and refilled on rebinding. Arrow
 * visibility is kept in step with the strip by the child's focus hook, a scroll listener and a
 * check made on every bind. Tapping a product or the brand opens a detail activity.
 */
package cn.belreren.etb.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.brand.InternationalBrandDetailActivityV2;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.other.InternationalBrandBeanV2;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class InternationalAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to start the product and brand detail activities.
     */
    Context context;  //上下文
    /**
     * Brand rows. When this is null, only the banner row is shown.
     */
    List<InternationalBrandBeanV2> brands;
    Callback listener;

    public InternationalAdapterV2(List<InternationalBrandBeanV2> brands, Context context) {
        this.brands = brands;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a brand row and type 0 is the banner, matching getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_international_brandv2, parent, false);
            return new DefaultViewHolder(view, listener);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_international_brandv2_head, parent, false);
            return new HeadViewHolder(view);
        }

        // getItemViewType only yields 0 or 1, so the adapter's own view types never reach this
        // line.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {

        // Position 0 is always the banner. It has no data and only loads a bundled drawable.
        if (position == 0) {
            HeadViewHolder headViewHolder = (HeadViewHolder) _holder;

            GlideUtils.loadResourceWithOptions(R.drawable.internation_banner_v2, headViewHolder.bannerIv,true,false);
        } else {
            final DefaultViewHolder holder = (DefaultViewHolder) _holder;

            // Row positions are shifted by one for the banner: position 3 reads brands.get(2).
            final InternationalBrandBeanV2 brandBean = brands.get(position - 1);
            List<ProductBean> productBeenList = brandBean.getProductList();
            // A brand without products gets an empty list, so its strip shows no items instead of
            // failing on null.
            if (null == productBeenList) {
                productBeenList = new ArrayList<>();
            }
            // The nested RecyclerView is recycled along with its holder. The child adapter, layout
            // manager and scroll listener are therefore set up only on the holder's first bind,
            // and adding them again would stack extra scroll listeners.
            if (null == holder.recyclerview.getAdapter()) {
                // Overrides the child's focus hook, which passes the focused index and the full
                // product list.
                final InternationalChildAdapterV2 childAdapter = new InternationalChildAdapterV2(productBeenList) {
                    @Override
                    public void onItemFocused(int position, List<ProductBean> data) {
                        // With 3 products, focus on 0 hides left and shows right, focus on 2 shows
                        // left and hides right, and focus on 1 shows both. A single product at 0
                        // hides both.
                        if (position == 0) {
                            holder.leftTv.setVisibility(View.INVISIBLE);
                            holder.rightTv.setVisibility(data.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                        } else if (position == data.size() - 1) {
                            holder.leftTv.setVisibility(View.VISIBLE);
                            holder.rightTv.setVisibility(View.INVISIBLE);
                        } else {
                            holder.leftTv.setVisibility(View.VISIBLE);
                            holder.rightTv.setVisibility(View.VISIBLE);
                        }
                    }
                };
                childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the product from the child adapter's current data, so after
                        // setNewData the click resolves against the refilled list.
                        ProductBean bean = (ProductBean) childAdapter.getData().get(position);
                        ClickUtils.handleClick(view);

                        Intent intent = new Intent(context, ProductDetailActivityV3.class);
                        intent.putExtra("productId", bean.getProductId());
                        context.startActivity(intent);
                    }
                });
                // Horizontal and not reversed, so index 0 sits at the left.
                final LinearLayoutManager linearManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.recyclerview.setAdapter(childAdapter);
                holder.recyclerview.setLayoutManager(linearManager);
                // Recomputes the arrows from the visible range on every scroll. The first-position
                // check comes before the last-position check, so when every item from 0 to the
                // last is visible, only the right arrow shows.
                holder.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                        int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        if (firstVisiblePosition == lastVisiblePosition) {
                            //只有一条可见时无需显示左右箭头
                            holder.leftTv.setVisibility(View.INVISIBLE);
                            holder.rightTv.setVisibility(View.INVISIBLE);
                        } else {
                            if (firstVisiblePosition == 0) {
                                //第一条数据只显示右边的箭头
                                holder.leftTv.setVisibility(View.INVISIBLE);
                                holder.rightTv.setVisibility(View.VISIBLE);
                            } else if (lastVisiblePosition == childAdapter.getItemCount() - 1) {
                                //最后一条数据只显示左边的箭头
                                holder.leftTv.setVisibility(View.VISIBLE);
                                holder.rightTv.setVisibility(View.INVISIBLE);
                            } else {
                                //其余情况都显示左右两边的箭头
                                holder.leftTv.setVisibility(View.VISIBLE);
                                holder.rightTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
            } else {
                // Rebinding an existing holder swaps in this brand's products instead of creating
                // a new adapter.
                InternationalChildAdapterV2 adapter = (InternationalChildAdapterV2) holder.recyclerview.getAdapter();
                adapter.setNewData(productBeenList);
            }

            // Repeats the scroll logic at bind time because onScrolled only fires on scrolling. If
            // the strip has not been laid out yet, both finds return RecyclerView.NO_POSITION,
            // which are equal, so both arrows hide.
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.recyclerview.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (firstVisiblePosition == lastVisiblePosition) {
                //只有一条可见时无需显示左右箭头
                holder.leftTv.setVisibility(View.INVISIBLE);
                holder.rightTv.setVisibility(View.INVISIBLE);
            } else {
                if (firstVisiblePosition == 0) {
                    //第一条数据只显示右边的箭头
                    holder.leftTv.setVisibility(View.INVISIBLE);
                    holder.rightTv.setVisibility(View.VISIBLE);
                } else if (lastVisiblePosition == holder.recyclerview.getAdapter().getItemCount() - 1) {
                    //最后一条数据只显示左边的箭头
                    holder.leftTv.setVisibility(View.VISIBLE);
                    holder.rightTv.setVisibility(View.INVISIBLE);
                } else {
                    //其余情况都显示左右两边的箭头
                    holder.leftTv.setVisibility(View.VISIBLE);
                    holder.rightTv.setVisibility(View.VISIBLE);
                }
            }

            GlideUtils.loadLogo(brandBean.getBrandPicUrl(), holder.brandLogo);
            // Click listeners are replaced on every bind so they capture the current brandBean,
            // not one from the holder's earlier use.
            holder.gotoBrandProductTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.handleClick(v);
                    Intent intent = new Intent(context, InternationalBrandDetailActivityV2.class);
                    intent.putExtra("brandId", brandBean.getBrandId());
                    context.startActivity(intent);
                }
            });

            // Opens the same brand detail as the text link, but without the ClickUtils.handleClick
            // call.
            holder.brandLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InternationalBrandDetailActivityV2.class);
                    intent.putExtra("brandId", brandBean.getBrandId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the banner: 4 brands give 5 rows, and a null list gives 1.
        return brands != null ? (brands.size() + 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Brand row. ButterKnife fills these fields from the inflated layout by id when the
     * constructor runs.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productiLayout)
        PercentLinearLayout productiLayout;
        @BindView(R.id.leftTv)
        ImageView leftTv;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.rightTv)
        ImageView rightTv;
        @BindView(R.id.brandLogo)
        ImageView brandLogo;
        @BindView(R.id.gotoBrandProductTv)
        TextView gotoBrandProductTv;
        @BindView(R.id.view)
        PercentLinearLayout view;

        public DefaultViewHolder(View view, Callback listener) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Banner row, holding only the banner image.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bannerIv)
        ImageView bannerIv;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    interface Callback {
    }
}
