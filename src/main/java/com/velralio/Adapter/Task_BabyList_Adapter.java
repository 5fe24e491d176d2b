/*
 * Lists Task_distributionList_Beans as adapter_taskbaby_item rows, each with a picture, a user
 * name, a formatted birthday and a choice mark. getView recycles rows through a ViewHolder kept in
 * the view's tag and rebinds every field each time. The mark follows each bean's getChioce() flag,
 * so selection state lives in the beans, not in the views.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Task_distributionList_Beans;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;

import java.util.List;

public class Task_BabyList_Adapter extends BaseAdapter {
    List<Task_distributionList_Beans> mList;
    private Context mContext;

    public Task_BabyList_Adapter(Context mContext, List<Task_distributionList_Beans> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated once and its four child views are cached in the holder; later
        // calls reuse them through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_taskbaby_item, null);
            viewHolder.mtask_Babypic = (SimpleDraweeView) convertView.findViewById(R.id.task_Babypic);
            viewHolder.mbabyname = (TextView) convertView.findViewById(R.id.babyname);
            viewHolder.mBabyBirthday = (TextView) convertView.findViewById(R.id.babyPhone);
            viewHolder.mbabyChioce = (ImageView) convertView.findViewById(R.id.babyChioce);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Task_distributionList_Beans mBeans = mList.get(position);
        // The literal "null" string is tested before the null check, and this order cannot throw,
        // since "null".equals(null) is simply false; a value of null or of "null" both fall to the
        // else branch.
        if (!"null".equals(mBeans.getUsetPic()) && mBeans.getUsetPic() != null) {
            viewHolder.mtask_Babypic.setImageURI(Uri.parse(SubString_Utils.getImageUrl(mBeans.getUsetPic())));
        } else {
            // An empty URI replaces whatever picture a recycled row was showing.
            viewHolder.mtask_Babypic.setImageURI(Uri.parse(""));
        }
        viewHolder.mbabyname.setText(mBeans.getUsername());
        // The layout id babyPhone holds the birthday, passed through Time_Now.getYearTime.
        viewHolder.mBabyBirthday.setText(Time_Now.getYearTime(mBeans.getBirthday()));
        // INVISIBLE rather than GONE keeps the mark's space, so rows keep the same layout whether
        // chosen or not.
        if (mBeans.getChioce()) {
            viewHolder.mbabyChioce.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mbabyChioce.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView mtask_Babypic;
        TextView mbabyname;
        TextView mBabyBirthday;
        ImageView mbabyChioce;
    }
}
