/*
 * Feeds a list view with one row per supported bank, showing the bank name and its logo. The
 * constructor loads a default icon once, and this icon is both the image set before any load and
 * Glide's placeholder. getView either inflates the row and stores its views in a BankViewHolder
 * tag, or reuses the holder of a recycled row. It then sets the name, resets the logo, and starts
 * a Glide load only when the bank has a non-empty logo URL. getItem and getView both read banks
 * through getBank, and each adapter method other than the constructors first checks
 * $ledeIncementalChange.
 */
package com.netease.pluginopenaccount.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;

import java.util.List;

public class SupportBankAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;
    private List<NPMPartnerBank> banks;
    private Context context;
    /**
     * Loaded once, so every row's placeholder reuses the same Drawable instead of reading it from
     * resources per row.
     */
    private Drawable defaultIcon;

    @Override
    public Object getItem(int position) {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) ? getBank(position) : $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{new Integer(position)});
    }

    public SupportBankAdapter(List<NPMPartnerBank> banks, Context context) {
        this.banks = banks;
        this.context = context;
        // The context must be non-null, because the default icon is read from its resources here.
        this.defaultIcon = context.getResources().getDrawable(R.drawable.bank_default_icon);
    }

    @Override
    public int getCount() {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) ? this.banks.size() : ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
    }

    /**
     * Reads the list directly by index, so a position outside it makes List.get throw.
     */
    public NPMPartnerBank getBank(int position) {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1232267053, new Object[]{new Integer(position)})) ? this.banks.get(position) : (NPMPartnerBank) $ledeIncementalChange.accessDispatch(this, -1232267053, new Object[]{new Integer(position)});
    }

    @Override
    public long getItemId(int position) {
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) ? (long) position : ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{new Integer(position)})).longValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{new Integer(position), convertView, parent});
        } else if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_support_bank, parent, false);
            BankViewHolder viewHolder = new BankViewHolder();
            viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            convertView.setTag(viewHolder);
            NPMPartnerBank bank = getBank(position);
            viewHolder.bankName.setText(bank.getBankName());
            // The default image is set first so that a bank with no logo URL still shows an icon.
            // Glide replaces it once the logo loads.
            viewHolder.logo.setImageResource(R.drawable.bank_default_icon);
            if (!TextUtils.isEmpty(bank.getLogoUrl())) {
                // The load is tied to the application context taken from the registry, not to the
                // adapter's context. dontAnimate stops a fade when the logo replaces the
                // placeholder.
                Glide.with(PluginServiceRegistry.getContext().getApplicationContext()).load(bank.getLogoUrl()).dontAnimate().placeholder(this.defaultIcon).into(viewHolder.logo);
            }
            return convertView;
        } else {
            BankViewHolder viewHolder = (BankViewHolder) convertView.getTag();
            NPMPartnerBank bank = getBank(position);
            viewHolder.bankName.setText(bank.getBankName());
            // Cancels the logo request of the bank this row showed before, which would otherwise
            // land here later when this bank has no logo URL.
            Glide.clear(viewHolder.logo);
            viewHolder.logo.setImageResource(R.drawable.bank_default_icon);
            if (!TextUtils.isEmpty(bank.getLogoUrl())) {
                Glide.with(PluginServiceRegistry.getContext().getApplicationContext()).load(bank.getLogoUrl()).dontAnimate().placeholder(this.defaultIcon).into(viewHolder.logo);
            }
            return convertView;
        }
    }

    static class BankViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView bankName;
        ImageView logo;

        BankViewHolder() {
        }
    }
}
