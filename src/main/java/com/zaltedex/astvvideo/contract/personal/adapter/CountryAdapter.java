/*
 * Feeds a list of Country entries to a spinner-style widget, and shows each entry as its name
 * followed by " +" and its dialing code. getView builds the closed row and getDropDownView builds
 * the open-list row from the same item layout. Both rows bind the label through the inner
 * ButterKnife ViewHolder. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.zaltedex.astvvideo.contract.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.ry.Country;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    /**
     * Shared with the caller rather than copied, so outside changes show after
     * notifyDataSetChanged.
     */
    private List<Country> mList;
    protected LayoutInflater layoutInflater;
    private Activity activity;

    public CountryAdapter(Activity activity, List<Country> list){
        this.activity = activity;
        this.mList = list;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each call
        // creates a new view.
        convertView = layoutInflater.inflate(R.layout.item_spin_country, parent, false);

        Country country = mList.get(position);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // A country named "Chile" with code "56" is shown as "Chile +56".
        viewHolder.spin_country_name.setText(country.getCountry_name() + " +" + country.getMobile_areacode());
        // The cast needs the label's parent in item_spin_country to be a LinearLayout; otherwise a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.spin_country_name.getLayoutParams();

        // These margins are in pixels, so their visual size changes with screen density.
        int leftMargin = 30;
        int topMargin = 10;
        int rightMargin = 0;
        int bottomMargin = 10;
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Country country = mList.get(position);

        // getViewByRes returns the country item layout here. A subclass that returns 0 passes a
        // null view on and must override getOwnView to build its own row.
        if(getViewByRes() != 0){
            // The row is inflated with no parent, so the layout params of its root from XML are
            // not applied.
            convertView = LayoutInflater.from(activity).inflate(getViewByRes(), null);
        }else{
            convertView = null;
        }
        return getOwnView(position,country, convertView, parent);
    }

    /**
     * Subclasses can override this to bind differently. The given convertView must contain the
     * label id, because ViewHolder binds it as a required view.
     */
    public View getOwnView(int position, Country country, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.spin_country_name.setText(country.getCountry_name() + " +" + country.getMobile_areacode());

        return convertView;
    }

    public int getViewByRes() {
        return R.layout.item_spin_country;
    }

    class ViewHolder {
        @BindView(R.id.activity_login_spin_country_name)
        TextView spin_country_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
