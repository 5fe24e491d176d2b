/*
 * Lists completed tasks, one row per Task, showing the confirm time split into month and day, a
 * sentence with the title and reward, and a grid with one image. When a row is first inflated, its
 * child views are cached in a holder stored as the row's tag, and that holder is read back when
 * the row is recycled.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.Beans.Task;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/** 首页Task里面的listview
 *
 */

public class MyHome_Task_adapter extends BaseAdapter {
    /**
     * Last bound holder, overwritten by each getView call rather than kept per row.
     */
    ViewHolder viewHolder;
    List<Task> mList;
    //定义上下文
    private Context mContext;
    public MyHome_Task_adapter(Context mContext, List<Task> mList){
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_item,null);
            /**初始化信息*/
            //月份
            viewHolder.mtask_month =  convertView.findViewById(R.id.task_month);
            viewHolder.mtask_day =    convertView.findViewById(R.id.task_day);
            viewHolder.mtaskTitle = convertView.findViewById(R.id.taskTitle);
            //图片显示
            viewHolder.mNineGridView =  convertView.findViewById(R.id.Task_nineGrid);
            viewHolder.mTask_reward = convertView.findViewById(R.id.Task_reward);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //初始化信息
        Task beans = mList.get(position);
        // getMessageTime is called twice on the same confirm time, with "month" and with "day", to
        // fill the two date fields; only the month gets the 月 suffix.
        viewHolder.mtask_month.setText(Time_Now.getMessageTime(beans.getConfirmTime(),"month")+"月");
        viewHolder.mtask_day.setText(Time_Now.getMessageTime(beans.getConfirmTime(),"day"));
        viewHolder.mtaskTitle.setText("完成了"+beans.getTitle()+"任务");
        viewHolder.mTask_reward.setText("获得了任务奖励金额¥"+beans.getReward());
        // 图片
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // A single ImageInfo is built from getImgs through SubString_Utils.getImageUrl and
                // used as both thumbnail and big image, so the grid always gets a one-entry list.
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(SubString_Utils.getImageUrl(beans.getImgs()));
                info.setBigImageUrl(SubString_Utils.getImageUrl(beans.getImgs()));
                imageInfo.add(info);
        viewHolder.mNineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        return convertView;
    }
    class ViewHolder {

        TextView mtask_month,mtask_day,mtaskTitle,mTask_reward;
        NineGridView mNineGridView;
    }
}
