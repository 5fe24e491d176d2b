/*
 * Shows a read-only list of PayRecord entries. Each row gives the record's type name, its time
 * formatted by Time_Now, and its amount marked as income or spending.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.Beans.PayRecord;
import com.velralio.R;
import com.velralio.Utils.Time_Now;

import java.util.List;

public class My_TradingList_Adapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<PayRecord> mList;
    public My_TradingList_Adapter(Context context, List<PayRecord> list){
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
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
    public boolean isEnabled(int position) {
        // Every position reports disabled, so rows cannot be tapped or selected.
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TradingListViewHolder mViewHolder;
        // Views are inflated once per row and their lookups are cached in the tag, so recycled
        // rows skip findViewById.
        if (view == null){
            view = mInflater.inflate(R.layout.my_tradinglist_items,null);
            mViewHolder = new TradingListViewHolder();
            mViewHolder.mTitle = (TextView) view.findViewById(R.id.my_TradingList_items_Title);
            mViewHolder.mTime = (TextView) view.findViewById(R.id.my_TradingList_items_Time);
            mViewHolder.mMoney = (TextView) view.findViewById(R.id.my_TradingList_items_money);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (TradingListViewHolder) view.getTag();
        }
        PayRecord beans = mList.get(i);
        mViewHolder.mTitle.setText(beans.getTypeName());
        mViewHolder.mTime.setText(Time_Now.getStringTime(beans.getRecordTime()));
        // An inType of 1 shows the amount with a leading +¥; any other value shows -¥ before the
        // same amount.
        if(beans.getInType()==1){
            mViewHolder.mMoney.setText("+¥"+beans.getAmount());
        }else{
            mViewHolder.mMoney.setText("-¥"+beans.getAmount());
        }
        return view;
    }

    class TradingListViewHolder{
        TextView mTitle;
        TextView mTime;
        TextView mMoney;
    }
}
