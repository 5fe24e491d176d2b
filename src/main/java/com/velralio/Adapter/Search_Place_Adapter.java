/*
 * Feeds place search results to a list widget: each PoiItem_Beans becomes a search_place_item row
 * whose two text views show the item's title and snippet. Rows are recycled through a holder
 * stored in the view's tag, and the list position doubles as the row id.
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

public class Search_Place_Adapter extends BaseAdapter {
    Context mContext;
    List<PoiItem_Beans> mList;
    LayoutInflater mInflater;
    public Search_Place_Adapter(Context mContext, List<PoiItem_Beans> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchPlaceViewHolder mViewHolder;
        // Inflate and look up the two text views only for a new row; a recycled row already
        // carries its holder in its tag, which saves repeated findViewById calls.
        if (view==null){
            view=mInflater.inflate(R.layout.search_place_item,null);
            mViewHolder=new SearchPlaceViewHolder();
            mViewHolder.mTitle=(TextView)view.findViewById(R.id.Search_Place_Title);
            mViewHolder.mAddress=(TextView)view.findViewById(R.id.Search_Place_Address);
            view.setTag(mViewHolder);
        }else {
            mViewHolder=(SearchPlaceViewHolder)view.getTag();
        }
        // Text is set on every call, new or recycled, so a reused row never keeps the previous
        // item's values.
        final PoiItem_Beans mPoiItemBeans=mList.get(i);
        mViewHolder.mTitle.setText(mPoiItemBeans.getPoiTitle());
        mViewHolder.mAddress.setText(mPoiItemBeans.getPoiSnippet());
        return view;
    }

    class  SearchPlaceViewHolder{
        TextView mTitle;
        TextView mAddress;
    }

}
