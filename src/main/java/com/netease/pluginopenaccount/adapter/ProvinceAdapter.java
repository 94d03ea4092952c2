/*
 * Shows a list of NPMProvince names and highlights the province that holds the selected city. That
 * row gets yellow text, a yellow indicator and a white background, while the rest use gray text,
 * the plain indicator and the common background. Selection is stored as a city id rather than a
 * province position, so the match is found by scanning each province's city list.
 */
package com.netease.pluginopenaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.http.param.NPMCity;
import com.netease.pluginopenaccount.http.param.NPMProvince;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

	List<NPMProvince> provinces;
	Context context;
	int selectedCityId;

	public ProvinceAdapter(Context context) {
		this.context = context;
	}

	public void setProvinces(List<NPMProvince> provinces) {
		this.provinces = provinces;
		notifyDataSetChanged();
	}

	public void setSelectedCityId(int cityId) {
		// Row colours change only when getView next runs, since no notify is made here.
		selectedCityId = cityId;
	}

	@Override
	public int getCount() {
		return provinces == null ? 0 : provinces.size();
	}

	public NPMProvince getProvince(int position) {
		return provinces.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getProvince(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up once per row; recycled rows reuse the tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_province, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_province);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NPMProvince province = getProvince(position);
		holder.nameText.setText(province.getProvince());

		if (isProvinceSelected(position, province)) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.base_yellow));
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.indicator_yellow_icon));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.base_gray));
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.indicator_icon));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.npmcommon_bg_color));
		}
		return convertView;
	}

	private boolean isProvinceSelected(int position, NPMProvince province) {
		// An id of 0 means no city is chosen yet, and the first province is shown as selected;
		// e.g. after setSelectedCityId(0) only row 0 is highlighted.
		if (selectedCityId == 0) {
			return position == 0;
		} else {
			// Otherwise the province counts as selected if any of its cities has the selected id;
			// a province with no match falls through to false.
			for (NPMCity city : province.getCityList()) {
				// 通过cityId判断当前选中的省份
				if (selectedCityId == city.getCityId()) {
					return true;
				}
			}
		}
		return false;
	}

	static class ViewHolder {
		TextView nameText;
		ImageView iconView;
	}

}
