/*
 * Lists hold limits for normal and senior users. Position 0 is a header row, and each later
 * position shows commodity position - 1 with a bar whose width is the normal limit as a share of
 * the senior limit. getItemViewType splits the two row kinds so recycled views match their layout.
 * getView binds the text, bar width and arrow margin from the CommodityInfo, and binds the goods
 * name looked up through the trade partner service.
 */
package com.netease.pluginopenaccount.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.CommodityInfo;

import java.util.List;

/**
 * 普通与高级用户持仓上限对比的adapter
 */
public class HoldLimitAdapter extends BaseAdapter {

    private static final int TYPE_TOTAL_HOLD_LIMIT = 0;
    private static final int TYPE_SINGLE_COMMODITY_HOLD_LIMIT = 1;
    private static final int TYPE_COUNT = 2;

    private Context context;
    private List<CommodityInfo> commodities;

    private int maxBarWidth;

    public HoldLimitAdapter(Context context, List<CommodityInfo> commodities) {
        this.commodities = commodities;
        this.context = context;
        // The cast needs an Activity context; the widest bar is the screen width minus 40dp, and
        // that full width stands for the senior limit.
        maxBarWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - Tools.getPixelByDip(context, 40);
    }

    @Override
    public int getCount() {
        // One extra row is added for the header, so an empty commodity list still yields a count
        // of 1.
        return 1 + commodities.size();
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // The header row has no CommodityInfo, so a boxed Integer 0 is returned for it.
            return 0;
        }
        return commodities.get(position - 1);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOTAL_HOLD_LIMIT : TYPE_SINGLE_COMMODITY_HOLD_LIMIT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TOTAL_HOLD_LIMIT:
                HoldLimitViewHolder totalViewHolder;
                // The header layout needs no bound data, so its holder is empty and only marks the
                // view as already inflated.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_total_hold_limit_header, parent, false);
                    convertView.setTag(new HoldLimitViewHolder());
                } else {
                    totalViewHolder = (HoldLimitViewHolder) convertView.getTag();
                }

                break;

            case TYPE_SINGLE_COMMODITY_HOLD_LIMIT:
                HoldLimitViewHolder holdLimitViewHolder;
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hold_limit_compare, parent, false);
                    holdLimitViewHolder = new HoldLimitViewHolder();
                    holdLimitViewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
                    holdLimitViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
                    holdLimitViewHolder.normalBar = convertView.findViewById(R.id.view_normal_hold_limit);
                    holdLimitViewHolder.seniorBar = convertView.findViewById(R.id.view_senior_hold_limit);
                    holdLimitViewHolder.normalText = (TextView) convertView.findViewById(R.id.tv_normal_hold_limit);
                    holdLimitViewHolder.seniorText = (TextView) convertView.findViewById(R.id.tv_senior_hold_limit);
                    holdLimitViewHolder.gradeDesc = (LinearLayout) convertView.findViewById(R.id.layout_user_grade_desc);
                    convertView.setTag(holdLimitViewHolder);
                } else {
                    holdLimitViewHolder = (HoldLimitViewHolder) convertView.getTag();
                }

                // The grade description is shown only above the first commodity row.
                if (position == 1) {
                    holdLimitViewHolder.gradeDesc.setVisibility(View.VISIBLE);
                } else {
                    holdLimitViewHolder.gradeDesc.setVisibility(View.GONE);
                }
                CommodityInfo info = commodities.get(position - 1);
                String goodsId = info.getCommodityId();
                String goodsName = "";
                // goodsName stays empty when the id is empty, the service is not registered or no
                // goods match the id.
                if (Tools.isNotEmpty(info.getCommodityId())) {
                    NPMTradePartnerService partnerService = PluginServiceRegistry.getTradePartnerService();
                    if (partnerService != null) {
                        if (partnerService.getGoodsById("hht", goodsId) != null) {
                            goodsName = partnerService.getGoodsById("hht", goodsId).getGoodsName();
                        }
                    }
                }
                // Each label is the lot count plus the formatted weight, e.g. normal "5" with
                // kilogram "5000" gives "5手(5000kg)".
                String normalLimit = info.getCustomerHoldLimit().getNormal() + "手(" + formatWeight(info.getCustomerHoldLimitKilogram().getNormal()) + ")";
                String seniorLimit = info.getCustomerHoldLimit().getSenior() + "手(" + formatWeight(info.getCustomerHoldLimitKilogram().getSenior()) + ")";
                // Both limits are parsed as numbers; e.g. normal "5", senior "20" and maxBarWidth
                // 1000 give 5 / 20 * 1000 = 250 px.
                int normalBarWidth = (int) (Double.parseDouble(info.getCustomerHoldLimit().getNormal()) / Double.parseDouble(info.getCustomerHoldLimit().getSenior()) * maxBarWidth);
                RelativeLayout.LayoutParams normalBarLayout = (RelativeLayout.LayoutParams) holdLimitViewHolder.normalBar.getLayoutParams();
                normalBarLayout.width = normalBarWidth;
                holdLimitViewHolder.normalBar.setLayoutParams(normalBarLayout);
                RelativeLayout.LayoutParams arrowLayout = (RelativeLayout.LayoutParams) holdLimitViewHolder.arrowIcon.getLayoutParams();
                // The arrow sits 2dp left of the end of the normal bar, marking where the normal
                // limit stops.
                arrowLayout.setMargins(normalBarWidth - Tools.getPixelByDip(context, 2), 0, 0, 0);
                holdLimitViewHolder.arrowIcon.setLayoutParams(arrowLayout);

                holdLimitViewHolder.goodsName.setText(goodsName);
                holdLimitViewHolder.normalText.setText(normalLimit);
                holdLimitViewHolder.seniorText.setText(seniorLimit);

                break;

        }
        return convertView;
    }

    private String formatWeight(String weight) {
        // Weights of at least seven characters that end in six zeros drop three zeros and become
        // tonnes: "1000000" gives "1000t", while "500" gives "500kg".
        if (!TextUtils.isEmpty(weight) && weight.length() >= 7 && "000000".equals(weight.substring(weight.length() - 6))) {
            return weight.substring(0, weight.length() - 3) + "t";
        }
        return weight + "kg";
    }

    /**
     * Commodity rows fill every field from item_hold_limit_compare, while header rows leave all
     * fields null.
     */
    static class HoldLimitViewHolder {
        TextView goodsName;

        ImageView arrowIcon;

        View normalBar;
        View seniorBar;

        TextView normalText;
        TextView seniorText;

        LinearLayout gradeDesc;
    }
}
