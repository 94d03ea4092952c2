/*
 * Shows a list of NPMCity names, one TextView per row. The row whose city id matches the selected
 * id is coloured yellow and all other rows gray.
 */
package com.netease.pluginopenaccount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.http.param.NPMCity;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	List<NPMCity> cities;
	Context context;
	int selectedCityId;

	public CityAdapter(Context context) {
		this.context = context;
	}

	public void setCities(List<NPMCity> cities) {
		this.cities = cities;
		// getCount treats a null list as empty, so passing null simply shows no rows.
		notifyDataSetChanged();
	}

	public void setSelectedCityId(int cityId) {
		// No notifyDataSetChanged is made here, so rows already on screen keep their colour until
		// the list redraws or setCities is called.
		selectedCityId = cityId;
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	public NPMCity getCity(int positon) {
		return cities.get(positon);
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_city, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NPMCity city = getCity(position);
		holder.textView.setText(city.getCity());
		if (selectedCityId == city.getCityId()) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.base_yellow));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.base_gray));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textView;
	}

}
