/*
 * Shows WorkAll_Beans items as adapter_work_item rows: an avatar, a user name, a title and content
 * passed through Emoji_Map.Emojichange, and a nested MyListView of comments. Each row is recycled
 * through a holder in its tag. When a bean has comments, a fresh WorkAll_Comment_Adapter over that
 * bean's comment list is attached to the nested list; otherwise the nested list is hidden.
 */
package com.velralio.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.WorkAll_Beans;
import com.velralio.R;
import com.velralio.Utils.Emoji_Map;
import com.velralio.Views.MyListView;

import java.util.List;

public class WorkAdapter extends BaseAdapter {
    List<WorkAll_Beans> mList;
    private Context mContext;
    LayoutInflater inflater;
    WorkAll_Beans mTempBean;
    Activity mActivity;
    /**
     * The Context must be an Activity, because getView casts mContext to Activity for Emojichange
     * and would throw ClassCastException otherwise.
     */
    public WorkAdapter(Activity activity,Context mContext, List<WorkAll_Beans> mList) {
        this.mActivity = activity;
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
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
        final ViewHolder mViewHolder;

        // Views are looked up only when a row is first inflated; the holder stored with setTag
        // serves every later reuse.
        if (convertView == null) {
            convertView =  inflater.inflate( R.layout.adapter_work_item,null,false);
            mViewHolder = new ViewHolder();
            mViewHolder.mAllWorkuserpic = (SimpleDraweeView) convertView.findViewById(R.id.AllWorkuserpic);
            mViewHolder.mAllWorkusername = (TextView) convertView.findViewById(R.id.AllWorkusername);
            mViewHolder.mAllWorktitle =(TextView) convertView.findViewById(R.id.AllWorktitle);
            mViewHolder.mAllWorkcontent = (TextView) convertView.findViewById(R.id.AllWorkcontent);
            mViewHolder.commentListview=(MyListView)convertView.findViewById(R.id.commentListview);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final WorkAll_Beans workAllBeans=mList.get(position);
        //评论显示
        if (workAllBeans.getCommentBeansList()!=null && workAllBeans.getCommentBeansList().size()>0){
            // A new comment adapter is built on each bind, so a recycled row always shows the
            // current bean's comments rather than the previous bean's.
            mViewHolder.commentListview.setVisibility(View.VISIBLE);
            WorkAll_Comment_Adapter commentAdapter=new WorkAll_Comment_Adapter(mContext,workAllBeans.getCommentBeansList());
            mViewHolder.commentListview.setAdapter(commentAdapter);
        }else {
            // GONE removes the empty comment list from the layout, so rows without comments take
            // no space for it.
            mViewHolder.commentListview.setVisibility(View.GONE);
        }
        mViewHolder.mAllWorkusername.setText(workAllBeans.getUsername());
        Uri mUri = Uri.parse(workAllBeans.getUserPic());
        mViewHolder.mAllWorkuserpic.setImageURI(mUri);
        mViewHolder.mAllWorktitle.setText(Emoji_Map.Emojichange(((Activity) mContext),workAllBeans.getThemetitle()));
        mViewHolder.mAllWorkcontent.setText(Emoji_Map.Emojichange((Activity) mContext,workAllBeans.getContent()));
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView mAllWorkuserpic;
        TextView mAllWorkusername;
        TextView mAllWorktitle;
        TextView mAllWorkcontent;
        MyListView commentListview;
    }
}
