/*
 * Shows a child's task list, one row per Task, with a button whose look follows the task state.
 * State 1 leaves the button active; state 2 greys it as waiting and shows the record time; any
 * other state greys it as confirmed. Tapping the active button disables it, and setChangeState
 * then sends a GET request. When the result code is 0, it rewrites the row, stores state 2 and the
 * current time in the Task, and calls notifyDataSetChanged so later redraws read the same values
 * from the list.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Task;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

/*
* 首页baby里面的任务列表
* */
public class MyHome_BabyTaskList_Adapter extends BaseAdapter {
    /**
     * The list is held by reference, so the Task objects that setChangeState updates are the same
     * ones later getView calls read back.
     */
    List<Task> mList;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Used only for its getUrl base address, onto which the task-state path is appended.
     */
    MyApplication mMyApplication = new MyApplication();

    public MyHome_BabyTaskList_Adapter(Context mContext, List<Task> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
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
        // The row id is the position, so ids follow positions rather than tasks if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BabyTaskViewHolder mViewHolder;
        // A null convertView means no row can be recycled: the layout is inflated, each child is
        // looked up once and kept in a holder set as the tag; otherwise the stored holder is
        // reused without new lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.myhome_verbabytasklist_item, null);
            mViewHolder = new BabyTaskViewHolder();
            mViewHolder.mImages = (SimpleDraweeView) convertView.findViewById(R.id.Vertical_BabyTask_Images);
            mViewHolder.mMoney = (TextView) convertView.findViewById(R.id.Vertical_BabyTask_money);
            mViewHolder.mTime = (TextView) convertView.findViewById(R.id.Vertical_BabyTask_Time);
            mViewHolder.mTitle = (TextView) convertView.findViewById(R.id.Vertical_BabyTask_title);
            mViewHolder.mButton = (Button) convertView.findViewById(R.id.Vertical_BabyTask_Button);
            mViewHolder.mTimeLayout = (LinearLayout) convertView.findViewById(R.id.Vertical_BabyTask_TimeLayout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (BabyTaskViewHolder) convertView.getTag();
        }
        //初始化数据
        //判断任务状态
        final Task task = mList.get(position);
        // Final copy of the holder so the click listener below can reach this row's button, time
        // text and time layout.
        final BabyTaskViewHolder holder = mViewHolder;
        //任务标题
        mViewHolder.mTitle.setText(task.getTitle());

        //金额
        mViewHolder.mMoney.setText(task.getReward() + "");
        //图片
        if (task.getImgs() != null && !"null".equals(task.getImgs())) {
            mViewHolder.mImages.setImageURI(Uri.parse(SubString_Utils.getImageUrl(task.getImgs())));
        } else {
            mViewHolder.mImages.setImageURI(Uri.parse(""));
        }
        // Every branch sets the enabled flag, background, text, colour and time visibility,
        // because a recycled row still carries whatever the previous task set.
        if (task.getState() == 1) {
            //未完成
            mViewHolder.mButton.setEnabled(true);
            mViewHolder.mButton.setBackgroundResource(R.drawable.shape_alight_green_2);
            mViewHolder.mButton.setText("完成任务");
            mViewHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.text_green));
            mViewHolder.mTimeLayout.setVisibility(View.GONE);

        } else if (task.getState() == 2) {
            //待确认
            mViewHolder.mButton.setEnabled(false);
            mViewHolder.mButton.setBackgroundResource(R.drawable.shape_grey_2);
            mViewHolder.mButton.setText("待确认");
            mViewHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
            mViewHolder.mTime.setText(Time_Now.getStringTime(task.getRecordTime()));
            mViewHolder.mTimeLayout.setVisibility(View.VISIBLE);
        } else {
            //已确认——完成
            mViewHolder.mButton.setEnabled(false);
            mViewHolder.mButton.setBackgroundResource(R.drawable.shape_grey_2);
            mViewHolder.mButton.setText("已确认");
            mViewHolder.mButton.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
            mViewHolder.mTime.setText(Time_Now.getStringTime(task.getRecordTime()));
            mViewHolder.mTimeLayout.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, replacing the one left from the row's previous
        // task.
        mViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变任务的状态，执行请求
                holder.mButton.setEnabled(false);
                // The button is disabled before the request starts, so repeat taps cannot send the
                // same change again while it is in flight.
                setChangeState(task, holder.mButton,holder.mTime,holder.mTimeLayout);
            }
        });
        return convertView;
    }

    //改变任务的状态，执行请求
    private void setChangeState(final Task task, final Button button, final TextView time, final LinearLayout layout) {
        // Sends state "2", moving the task from unfinished to waiting for confirmation; a network
        // failure or an unparsable answer enables the button again.
        OkHttpUtils.get()
                .url(mMyApplication.getUrl() + "/Task/ChangeTaskState")
                .addParams("taskId", task.getId())
                .addParams("state", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "完成——待确认失败" + e.toString());
                        button.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "完成——待确认" + response);
                        try {
                            // Only result code 0 counts as success; any other code enables the
                            // button again so the user can retry.
                            if (Json_Utils.getCode(response) == 0) {
                                button.setEnabled(false);
                                button.setBackgroundResource(R.drawable.shape_grey_2);
                                button.setText("待确认");
                                button.setTextColor(mContext.getResources().getColor(R.color.text_white_c));
                                time.setText(Time_Now.getStringTime(Time_Now.getNowTime()));
                                layout.setVisibility(View.VISIBLE);
                                // The Task itself is updated as well as the views, so
                                // notifyDataSetChanged redraws this row as state 2 with the same
                                // time.
                                task.setState(2);
                                task.setRecordTime(Time_Now.getNowTime());
                                notifyDataSetChanged();
                            } else {
                                button.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            button.setEnabled(true);
                        }

                    }
                });
    }

    //baby任务Viewhodler
    class BabyTaskViewHolder {
        SimpleDraweeView mImages;
        TextView mTime;
        TextView mTitle;
        TextView mMoney;
        Button mButton;
        LinearLayout mTimeLayout;
    }
}
