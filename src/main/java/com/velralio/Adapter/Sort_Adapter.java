/*
 * Binds friend beans to checkbox rows with a letter header. getPositionForSection_add finds the
 * first row whose sort letters start with a given character, and getView shows the header only on
 * that row. isFixed marks friends who are the current chat partner or already in mUserList; their
 * boxes are forced checked and disabled, while the others mirror the bean's isCheck().
 * updateListView swaps in a new list, after which the headers are worked out again against it.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Friends_friend_Beans;
import com.velralio.Beans.GroupMember;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;

import java.util.List;

/**
 * 按字母排序的好友列表（选人建群/加人）。每个字母分组的第一行显示字母；
 * 已经在群里的人（mUserList）和当前聊天对象（otherID）勾上且不能改，其余的勾选状态跟着isCheck()。
 */
public class Sort_Adapter extends BaseAdapter {
    private Context mContext;
    private List<Friends_friend_Beans> mList;
    private String otherID;
    /**
     * Existing group members. This may be null, in which case only otherID counts as fixed.
     */
    private List<GroupMember> mUserList;

    /**
     * type 1 = 选人模式（目前唯一的用法，列表不因它而不同）
     */
    public Sort_Adapter(Context mContext, List<Friends_friend_Beans> list, int type, String otherID, List<GroupMember> userList) {
        this.mContext = mContext;
        this.mList = list;
        this.otherID = otherID;
        this.mUserList = userList;
    }

    /**
     * 列表数据变化时（如搜索过滤）换成新的集合并刷新
     */
    public void updateListView(List<Friends_friend_Beans> list) {
        // The list is replaced, not copied, so later edits to the passed list also show here.
        this.mList = list;
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sort_item, null);
            viewHolder.mLetter = (TextView) view.findViewById(R.id.sort_catalog);
            viewHolder.mUserPic = (SimpleDraweeView) view.findViewById(R.id.sort_userPic);
            viewHolder.mName = (TextView) view.findViewById(R.id.sort_name);
            viewHolder.mCheckBox = (CheckBox) view.findViewById(R.id.sort_Add_checkBox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Friends_friend_Beans bean = mList.get(position);
        // 该分组的第一行才显示字母
        String letters = bean.getSortLetters();
        // For a list whose letters run A, A, B, rows 0 and 2 show headers and row 1 hides its
        // header. The search scans from the top on every bind.
        if (letters != null && letters.length() > 0 && position == getPositionForSection_add(letters.charAt(0))) {
            viewHolder.mLetter.setVisibility(View.VISIBLE);
            viewHolder.mLetter.setText(letters);
        } else {
            viewHolder.mLetter.setVisibility(View.GONE);
        }
        viewHolder.mUserPic.setImageURI(Uri.parse(SubString_Utils.getImageUrl(bean.getUserPic())));
        viewHolder.mName.setText(bean.getNickName());
        if (isFixed(bean)) {
            viewHolder.mCheckBox.setChecked(true);
            viewHolder.mCheckBox.setEnabled(false);
        } else {
            // Re-enabling before setting the checked state matters, because a recycled row may
            // come from a fixed friend and still be disabled.
            viewHolder.mCheckBox.setEnabled(true);
            viewHolder.mCheckBox.setChecked(bean.isCheck());
        }
        return view;
    }

    /**
     * 已经在群里或者就是当前聊天对象
     */
    private boolean isFixed(Friends_friend_Beans bean) {
        String id = bean.getTargetUserId();
        // A bean without a target id cannot match anyone, so it is never fixed.
        if (id == null) {
            return false;
        }
        if (id.equals(otherID)) {
            return true;
        }
        // Membership is a linear scan of mUserList that compares user ids.
        if (mUserList != null) {
            for (int i = 0; i < mUserList.size(); i++) {
                if (id.equals(mUserList.get(i).getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 第一个字母为section的行的位置，没有返回-1
     */
    public int getPositionForSection_add(char section) {
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).getSortLetters();
            // Only the first character counts, so "AB" and "A" fall in the same section.
            if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView mLetter, mName;
        SimpleDraweeView mUserPic;
        CheckBox mCheckBox;
    }
}
