/*
 * Renders each comment bean as one line of text. Rows carry no holder, so the text view is looked
 * up on every bind. The target nickname decides between the plain comment format and the reply
 * format.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.Beans.ShowsCommentUser;
import com.velralio.R;

import java.util.List;

/**
 * 作品/公益下面的评论列表：普通评论显示“昵称: 内容”，回复显示“昵称 回复 对方昵称: 内容”。
 */
public class WorkAll_Comment_Adapter extends BaseAdapter {
    private Context mContext;
    List<ShowsCommentUser> mList;

    public WorkAll_Comment_Adapter(Context mContext, List<ShowsCommentUser> mList) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_workall_comment, null);
        }
        TextView mText = (TextView) view.findViewById(R.id.workAll_comment_text);
        ShowsCommentUser bean = mList.get(i);
        // A missing user gives an empty name, so the line then starts with ": ".
        String name = bean.getUser() == null ? "" : bean.getUser().getNickName();
        // 对方昵称为空就是普通评论
        if (bean.getTargetUserNickName() == null || "".equals(bean.getTargetUserNickName())) {
            mText.setText(name + ": " + bean.getContent());
        } else {
            // With name A, target B and content hi this reads "A 回复 B: hi"; the plain form would
            // be "A: hi".
            mText.setText(name + " 回复 " + bean.getTargetUserNickName() + ": " + bean.getContent());
        }
        return view;
    }
}
