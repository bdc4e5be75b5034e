/*
 * Shows a list of Goods as focusable price cards and tracks which card is selected. Binding writes
 * prices, title and unit into a card, records its holder in viewlist and installs a focus
 * listener; all styling happens in that listener, not at bind time. Gaining focus restyles every
 * recorded holder, stores the focused position and reports it through VipListener; losing focus
 * leaves a card plain or, if selected, in an unscaled selected look.
 */
package com.zaltedex.astvvideo.contract.vip;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.ry.Goods;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    /**
     * Scale for both axes of the focused card, 5 percent above the normal 1.0.
     */
    public static final float VIP_ANIMATION_ZOOM_OUT_SCALE = 1.05f;

    private VipListener vipListener;
    private List<Goods> dataList;
    private Activity activity;
    private String unit;
    /**
     * Starts at -1, meaning no card is selected until one gains focus or setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1; // 记录选中的位置

    /**
     * Each distinct holder ever bound, added once and never removed, so the focus loop also
     * restyles holders that are off screen.
     */
    private List<ViewHolder> viewlist = new ArrayList<>();

    public interface VipListener {
        void onVipItemFocus(int itemPosition);
    }

    public VipAdapter(Activity activity, List<Goods> dataList, String unit, VipListener vipListener) {
        this.activity = activity;
        this.dataList = dataList;
        this.unit = unit;
        this.vipListener = vipListener;
    }

    // 设置选中位置的方法
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding sets text and listeners but applies no style; selectedPosition is read only
        // when a card loses focus.
        notifyDataSetChanged(); // 刷新列表
    }

    // 获取选中位置的方法
    public int getSelectedPosition() {
        return selectedPosition;
    }

    void setList(List<Goods> dataList) {
        // Does not notify the adapter, so the caller must refresh for the new list to show.
        this.dataList = dataList;
    }

    List<Goods> getList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        VipAdapter.ViewHolder settingHolder = (VipAdapter.ViewHolder) holder;
        Goods model = dataList.get(position);

        // A recycled holder is bound many times; the contains check keeps it in viewlist once.
        if (!viewlist.contains(holder)) {
            viewlist.add(holder);
        }
        // viptext2 and viptext5 both show the unit beside the current and original prices;
        // viptext1 and viptext7 get no text here, only colours.
        settingHolder.viptext2.setText(unit);
        settingHolder.viptext3.setText(model.getCurrent_price());
        settingHolder.viptext4.setText(model.getTitle());
        settingHolder.viptext5.setText(unit);
        settingHolder.viptext6.setText(model.getOriginal_price());

        // 焦点变化监听器中根据焦点变化设置背景
        settingHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Each bind replaces this listener, so position below is the value from the holder's
            // most recent bind.
            if (hasFocus) {
                // 先重置所有项的样式
                if (viewlist != null && viewlist.size() > 0) {
                    for (int i = 0; i < viewlist.size(); i++) {
                        // Identity comparison: with holders A, B, C recorded and focus landing on
                        // B, B gets the focused look and A and C the plain one in a single pass.
                        if (viewlist.get(i) == settingHolder) {
                            applySelectedStyle(viewlist.get(i));
                        } else {
                            applyNormalStyle(viewlist.get(i));
                        }
                    }
                }

                // 然后设置当前项为选中状态
                selectedPosition = settingHolder.getAdapterPosition();
                // The value reported is the holder's adapter position read at focus time.
                vipListener.onVipItemFocus(selectedPosition);
            } else {
                // 失去焦点时，区分选中项与普通项
                if (position == selectedPosition) {
                    // 这是刚刚失去焦点的选中项，保持选中样式
                    applyNormalSelectedStyle(settingHolder);
                } else {
                    // 这是普通项，应用普通样式
                    applyNormalStyle(settingHolder);
                }
            }
        });
    }

    // 应用选中项的样式（有焦点时）
    private void applySelectedStyle(ViewHolder holder) {
        // Focused look: highlight colour on all seven texts, divider shown, selected background,
        // card enlarged and lifted by translationZ 10 so it draws above its neighbours.
        holder.viptext1.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext2.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext3.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext4.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext5.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext6.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext7.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        // OR-ing keeps the other paint flags and is harmless when repeated; every style sets it,
        // so viptext6 stays struck through.
        holder.viptext6.setPaintFlags(holder.viptext6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.vipline.setVisibility(View.VISIBLE);
        holder.itemView.setBackgroundResource(R.drawable.vip_item_selected_background);

        holder.itemView.setScaleX(VIP_ANIMATION_ZOOM_OUT_SCALE);
        holder.itemView.setScaleY(VIP_ANIMATION_ZOOM_OUT_SCALE);
        holder.itemView.setTranslationZ(10.0f);
    }

    // 应用普通选中项的样式（无焦点时）
    private void applyNormalSelectedStyle(ViewHolder holder) {
        // Same colours and visible divider as the focused look, but with its own background and no
        // scale or lift.
        holder.viptext1.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext2.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext3.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext4.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext5.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext6.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext7.setTextColor(activity.getResources().getColor(R.color.btn_vip_focus));
        holder.viptext6.setPaintFlags(holder.viptext6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.vipline.setVisibility(View.VISIBLE);
        holder.itemView.setBackgroundResource(R.drawable.vip_item_normal_select_background);

        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
        holder.itemView.setTranslationZ(0.0f);
    }

    // 应用普通项的样式
    private void applyNormalStyle(ViewHolder holder) {
        // Scale and elevation are reset too, so a previously enlarged card shrinks back.
        holder.viptext1.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext2.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext3.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext4.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext5.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext6.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext7.setTextColor(activity.getResources().getColor(R.color.text99));
        holder.viptext6.setPaintFlags(holder.viptext6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.vipline.setVisibility(View.GONE);
        holder.itemView.setBackgroundResource(R.drawable.vip_item_normal_background);

        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
        holder.itemView.setTranslationZ(0.0f);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 cards.
        return dataList != null && !dataList.isEmpty() ? dataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viptext1)
        TextView viptext1;

        @BindView(R.id.viptext2)
        TextView viptext2;

        @BindView(R.id.viptext3)
        TextView viptext3;

        @BindView(R.id.viptext4)
        TextView viptext4;

        @BindView(R.id.viptext5)
        TextView viptext5;

        @BindView(R.id.viptext6)
        TextView viptext6;

        @BindView(R.id.viptext7)
        TextView viptext7;

        @BindView(R.id.vipline)
        View vipline;

        @BindView(R.id.vip_detail_box)
        LinearLayout vip_detail_box;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
