/*
 * Binds a list of PoiItem_Beans to list rows, showing each item's title and snippet. getView
 * reuses recycled rows through a POIViewHolder stored as the view's tag, so findViewById runs only
 * when a row is first inflated. Items whose flag is set are drawn in green, and all others use
 * black for the title and light grey for the address.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.Beans.PoiItem_Beans;
import com.velralio.R;

import java.util.List;

public class Poi_Adapter extends BaseAdapter {
    Context mContext;
    /**
     * The adapter holds this list by reference, so changes to it appear only after the caller
     * calls notifyDataSetChanged.
     */
    List<PoiItem_Beans> mList;
    LayoutInflater mInflater;
    public Poi_Adapter(Context mContext, List<PoiItem_Beans> list) {
        super();
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(this.mContext);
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
        // The position doubles as the ID, so IDs follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        POIViewHolder mViewHolder;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its two text views are cached in a new holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.poi_show_item,null);
            mViewHolder = new POIViewHolder();
            mViewHolder.mTitle = (TextView) convertView.findViewById(R.id.Poi_Show_Title);
            mViewHolder.mAddress = (TextView) convertView.findViewById(R.id.Poi_Show_Address);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (POIViewHolder) convertView.getTag();
        }
        PoiItem_Beans beans = mList.get(position);
        mViewHolder.mTitle.setText(beans.getPoiTitle());
        mViewHolder.mAddress.setText(beans.getPoiSnippet());
        // Both colors are set in each branch because a recycled row may still carry the green of
        // an earlier flagged item.
        if (beans.isFlag()){
            mViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
            mViewHolder.mAddress.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            mViewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));
            mViewHolder.mAddress.setTextColor(mContext.getResources().getColor(R.color.light_grey));
        }
        return convertView;
    }

    class POIViewHolder {
        TextView mTitle;
        TextView mAddress;
    }
}
