/*
 * Feeds a list view with one row per commodity, showing its goods name, its senior hand limit and
 * its senior weight limit. getView either inflates the row layout and stores its three text views
 * in a CommodityViewHolder tag, or reuses that holder from a recycled row, and then fills the row
 * the same way in both cases. The goods name comes from the trade partner service under the fixed
 * partner id "hht", and the weight text comes from formatWeight. Each adapter method first checks
 * $ledeIncementalChange and may hand the call to accessDispatch.
 */
package com.netease.pluginopenaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.CommodityInfo;

import java.util.List;

public class CommodityInfoAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The caller's list is stored as given, not copied. getCount and getItem read it directly, so
     * positions map one to one to list indexes.
     */
    private List<CommodityInfo> commodities;
    private Context context;

    public CommodityInfoAdapter(Context context, List<CommodityInfo> commodities) {
        this.commodities = commodities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) ? this.commodities.size() : ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
    }

    @Override
    public Object getItem(int position) {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) ? this.commodities.get(position) : $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{new Integer(position)});
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with a commodity if the list is
        // reordered.
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) ? (long) position : ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{new Integer(position)})).longValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{new Integer(position), convertView, parent});
        } else if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_senior_commodity_limit, parent, false);
            CommodityViewHolder viewHolder = new CommodityViewHolder();
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.limitHand = (TextView) convertView.findViewById(R.id.tv_limit_hand);
            viewHolder.limitWeight = (TextView) convertView.findViewById(R.id.tv_limit_weight);
            convertView.setTag(viewHolder);
            // The name stays empty when the commodity id is empty, when no trade partner service
            // is registered, or when the service finds no goods for the id. getGoodsById is called
            // once to test for goods and again to read the name.
            String commodityName = "";
            String commodityId = this.commodities.get(position).getCommodityId();
            if (Tools.isNotEmpty(this.commodities.get(position).getCommodityId())) {
                NPMTradePartnerService tradePartnerService = PluginServiceRegistry.getTradePartnerService();
                if (tradePartnerService != null && tradePartnerService.getGoodsById("hht", commodityId) != null) {
                    commodityName = tradePartnerService.getGoodsById("hht", commodityId).getGoodsName();
                }
            }
            viewHolder.goodsName.setText(commodityName);
            // The hand limit is formatted with a string resource taken from the registry's
            // context, not the adapter's own context. The weight below goes through formatWeight.
            viewHolder.limitHand.setText(PluginServiceRegistry.getContext().getString(R.string.hold_limit_hand_num, this.commodities.get(position).getCustomerHoldLimit().getSenior()));
            viewHolder.limitWeight.setText(formatWeight(this.commodities.get(position).getCustomerHoldLimitKilogram().getSenior()));
            return convertView;
        } else {
            CommodityViewHolder viewHolder = (CommodityViewHolder) convertView.getTag();
            String commodityName = "";
            String commodityId = this.commodities.get(position).getCommodityId();
            if (Tools.isNotEmpty(this.commodities.get(position).getCommodityId())) {
                NPMTradePartnerService tradePartnerService = PluginServiceRegistry.getTradePartnerService();
                if (tradePartnerService != null && tradePartnerService.getGoodsById("hht", commodityId) != null) {
                    commodityName = tradePartnerService.getGoodsById("hht", commodityId).getGoodsName();
                }
            }
            viewHolder.goodsName.setText(commodityName);
            viewHolder.limitHand.setText(PluginServiceRegistry.getContext().getString(R.string.hold_limit_hand_num, this.commodities.get(position).getCustomerHoldLimit().getSenior()));
            viewHolder.limitWeight.setText(formatWeight(this.commodities.get(position).getCustomerHoldLimitKilogram().getSenior()));
            return convertView;
        }
    }

    // Kilogram values ending in six zeros are shown in tonnes, all others in kilograms.
    private String formatWeight(String weight) {
        // For example, "5000000" has seven digits ending in six zeros, so its last three digits
        // are dropped to give "5000t". "500000" is shorter than seven characters and gives
        // "500000kg", and "2500" gives "2500kg".
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -707389423, new Object[]{weight})) ? (TextUtils.isEmpty(weight) || weight.length() < 7 || !"000000".equals(weight.substring(weight.length() - 6))) ? weight + "kg" : weight.substring(0, weight.length() - 3) + "t" : (String) $ledeIncementalChange.accessDispatch(this, -707389423, new Object[]{weight});
    }

    /**
     * Holds the three text views found once per inflated row, so a recycled row skips
     * findViewById.
     */
    static class CommodityViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView goodsName;
        TextView limitHand;
        TextView limitWeight;

        CommodityViewHolder() {
        }
    }
}
