/*
 * Shows a flat list of interest tags as rows of up to five check boxes, and lets the user select
 * or delete them. The constructor and each successful delete regroup the shared tag list into
 * five-wide rows through dataDispose. getView binds one row and writes each box's checked state
 * back into its tag. After each toggle, the hosting context, which must implement AddNotific, is
 * told whether any tag is selected. A long press maps the box back to its flat index, asks for
 * confirmation and sends a delete request; only a response code of 0 removes the tag locally and
 * redraws the list.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.velralio.Beans.My_Interests_Beans;
import com.velralio.R;
import com.velralio.Utils.Json_Utils;
import com.velralio.Views.Dialog_Hint;
import com.velralio.Views.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class My_Interests_Adapter extends BaseAdapter {
    /**
     * Rows for the list: consecutive slices of mAllTags, each holding one to five tags, rebuilt by
     * dataDispose.
     */
    List<List<My_Interests_Beans>> mList = new ArrayList<List<My_Interests_Beans>>();
    /**
     * Stored as given rather than copied, so removals in deleteTag also change the caller's list;
     * a box's row and column are mapped back into it as row*5+column.
     */
    List<My_Interests_Beans> mAllTags;
    Context mContext;
    LayoutInflater mInflater;
    AddNotific mAddNotific;
    Gson mGson=new Gson();
    /**
     * Working chunk that dataDispose fills while it walks the tags; it has meaning only during
     * that method.
     */
    List<My_Interests_Beans> beans;
    /**
     * Kept in a field so the dialog's own click handler can dismiss it.
     */
    Dialog_Hint mDialogHint;

    public My_Interests_Adapter(Context context, List<My_Interests_Beans> tags) {
        this.mContext = context;
        this.mAllTags = tags;
        // The context must implement AddNotific, otherwise this cast throws ClassCastException and
        // the adapter is never built.
        mAddNotific= (AddNotific) context;
        mInflater=LayoutInflater.from(mContext);
        //数据处理
        dataDispose();
        Log.e("testing","SIZE:"+this.mList.size());
    }

    @Override
    public int getCount() {
        // One list item per row of up to five tags, not per tag; seven tags give two rows.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole row list of tags, not a single tag.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view is ignored, so every box
        // starts visible, unchecked and without listeners before the row is bound.
        view = mInflater.inflate(R.layout.my_interests_items,null);
        final CheckBox mCheckBox_1 = (CheckBox) view.findViewById(R.id.my_Interests_items_checkbox1);
        final CheckBox mCheckBox_2 = (CheckBox) view.findViewById(R.id.my_Interests_items_checkbox2);
        final CheckBox mCheckBox_3 = (CheckBox) view.findViewById(R.id.my_Interests_items_checkbox3);
        final CheckBox mCheckBox_4 = (CheckBox) view.findViewById(R.id.my_Interests_items_checkbox4);
        final CheckBox mCheckBox_5 = (CheckBox) view.findViewById(R.id.my_Interests_items_checkbox5);
        final List<My_Interests_Beans> beansList=mList.get(i);
        // The last row may hold fewer than five tags. Boxes past its size are made INVISIBLE
        // rather than GONE, so they still take up space and the visible boxes keep their columns.
        if (beansList.size()==1){
            mCheckBox_1.setText(beansList.get(0).getContent());
            mCheckBox_2.setVisibility(View.INVISIBLE);
            mCheckBox_3.setVisibility(View.INVISIBLE);
            mCheckBox_4.setVisibility(View.INVISIBLE);
            mCheckBox_5.setVisibility(View.INVISIBLE);
        }
        else if (beansList.size()==2){
            mCheckBox_1.setText(beansList.get(0).getContent());
            mCheckBox_2.setText(beansList.get(1).getContent());
            mCheckBox_3.setVisibility(View.INVISIBLE);;
            mCheckBox_4.setVisibility(View.INVISIBLE);
            mCheckBox_5.setVisibility(View.INVISIBLE);
        }
        else if (beansList.size()==3){
            mCheckBox_1.setText(beansList.get(0).getContent());
            mCheckBox_2.setText(beansList.get(1).getContent());
            mCheckBox_3.setText(beansList.get(2).getContent());

            mCheckBox_4.setVisibility(View.INVISIBLE);
            mCheckBox_5.setVisibility(View.INVISIBLE);
        }
        else if (beansList.size()==4){
            mCheckBox_1.setText(beansList.get(0).getContent());
            mCheckBox_2.setText(beansList.get(1).getContent());
            mCheckBox_3.setText(beansList.get(2).getContent());
            mCheckBox_4.setText(beansList.get(3).getContent());
            mCheckBox_5.setVisibility(View.INVISIBLE);
        }
        else if (beansList.size()==5){
            mCheckBox_1.setText(beansList.get(0).getContent());
            mCheckBox_2.setText(beansList.get(1).getContent());
            mCheckBox_3.setText(beansList.get(2).getContent());
            mCheckBox_4.setText(beansList.get(3).getContent());
            mCheckBox_5.setText(beansList.get(4).getContent());
        }
        //checkbox的默认值实时更新
        if (beansList.size()==1){
            mCheckBox_1.setChecked(beansList.get(0).isFlag());
        }
        else if (beansList.size()==2){
            mCheckBox_1.setChecked(beansList.get(0).isFlag());
            mCheckBox_2.setChecked(beansList.get(1).isFlag());
        }
        else if (beansList.size()==3){
            mCheckBox_1.setChecked(beansList.get(0).isFlag());
            mCheckBox_2.setChecked(beansList.get(1).isFlag());
            mCheckBox_3.setChecked(beansList.get(2).isFlag());
        }
        else if (beansList.size()==4){
            mCheckBox_1.setChecked(beansList.get(0).isFlag());
            mCheckBox_2.setChecked(beansList.get(1).isFlag());
            mCheckBox_3.setChecked(beansList.get(2).isFlag());
            mCheckBox_4.setChecked(beansList.get(3).isFlag());
        }
        else if (beansList.size()==5){
            mCheckBox_1.setChecked(beansList.get(0).isFlag());
            mCheckBox_2.setChecked(beansList.get(1).isFlag());
            mCheckBox_3.setChecked(beansList.get(2).isFlag());
            mCheckBox_4.setChecked(beansList.get(3).isFlag());
            mCheckBox_5.setChecked(beansList.get(4).isFlag());
        }

        mCheckBox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writes the new state straight into the shared tag object, so it survives
                // regrouping and re-inflation; the full redraw then re-reads every flag.
                beansList.get(0).setFlag(isChecked);
                notifySelectionChanged();
                notifyDataSetChanged();

            }
        });
        mCheckBox_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                beansList.get(1).setFlag(isChecked);
                notifySelectionChanged();
                notifyDataSetChanged();
            }
        });
        mCheckBox_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                beansList.get(2).setFlag(isChecked);
                notifySelectionChanged();
                notifyDataSetChanged();
            }
        });
        mCheckBox_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                beansList.get(3).setFlag(isChecked);
                notifySelectionChanged();
                notifyDataSetChanged();
            }
        });
        mCheckBox_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                beansList.get(4).setFlag(isChecked);
                notifySelectionChanged();
                notifyDataSetChanged();
            }});
        //长按删除对应的兴趣标签
        mCheckBox_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Converts row and column back into a flat index: row 1, third box gives 1*5+2 =
                // 7, the eighth tag in mAllTags. This relies on every row but the last being
                // exactly five tags wide.
                deleteTag(mAllTags.get(i*5+0).getId(),i*5+0);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        mCheckBox_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteTag(mAllTags.get(i*5+1).getId(),i*5+1);
                return false;
            }
        });
        mCheckBox_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteTag(mAllTags.get(i*5+2).getId(),i*5+2);
                return false;
            }
        });
        mCheckBox_4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteTag(mAllTags.get(i*5+3).getId(),i*5+3);
                return false;
            }
        });
        mCheckBox_5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteTag(mAllTags.get(i*5+4).getId(),i*5+4);
                return false;
            }
        });

        return view;
    }
    //adapter接口
    public interface AddNotific{
        /**
         * Receives true when the scan finds a selected tag and false for each row scanned without
         * one.
         */
        void putMessage(boolean flag);
    }
    //设置接口回调
    public void notifySelectionChanged() {
        // Scans rows in order; the first checked tag sends true and ends the scan. Each row
        // finished without a checked tag sends false, so with no selection the host gets one false
        // per row, and with an empty list it gets no call at all.
        for (int n=0;n<mList.size();n++){
            for (int m=0;m<mList.get(n).size();m++){
                if (mList.get(n).get(m).isFlag()){
                    mAddNotific.putMessage(true);
                    Log.e("add","到这里了--1");
                    return;
                }
            }
            mAddNotific.putMessage(false);
            Log.e("add","到这里了--2");
        }
    }

    class InterestViewHolder{
        CheckBox mCheckBox_1,mCheckBox_2,mCheckBox_3,mCheckBox_4,mCheckBox_5;
    }

    /**
     * 数据分成对应的提交集
     * */
    private void dataDispose() {
        // Clearing first lets the method run again after a delete without leaving old rows behind.
        mList.clear();
        beans = new ArrayList<>();
        for (int i=0;i<mAllTags.size();i++){
            beans.add(mAllTags.get(i));
            // Every fifth tag (index 4, 9, ...) closes a full row.
            if ((i%5)==4){
                mList.add(beans);
                beans=new ArrayList<>();
            }
            else {
                // Handles the trailing partial row: at the first index of that remainder, all
                // remaining tags are copied at once. With 7 tags, the row [5, 6] is added at i =
                // 5, and the tag added at i = 6 goes into a fresh chunk that is never stored. When
                // the count is a multiple of five this index equals the size and is never reached.
                if (i==mAllTags.size()-(mAllTags.size()%5)){
                    beans=new ArrayList<>();
                    for (int j=mAllTags.size()-(mAllTags.size()%5);j<mAllTags.size();j++){
                        beans.add(mAllTags.get(j));
                    }
                    mList.add(beans);
                    beans=new ArrayList<>();
                }
            }
        }
    }

    //删除兴趣标签
    private void deleteTag(final String tagId, final int index) {
        // The delete runs only from the confirm button; any other click id falls through without
        // closing the dialog.
        mDialogHint=new Dialog_Hint(mContext, 0, "是否确定删除该兴趣标签?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.hint_dialog_ok:
                        Log.e("testing","删除兴趣标签id:"+tagId);
                        // Used here only to build the request URL from its getUrl value.
                        MyApplication myApplication = new MyApplication();
                        // GET request with the tag id as parameter; the local list is not touched
                        // until the server answers.
                        OkHttpUtils.get()
                                .url(myApplication.getUrl() + "/User/DelTagDictionary")
                                .addParams("id", tagId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // Failures are only logged; nothing is shown to the user
                                        // and the tag stays in the list.
                                        Log.e("testing","删除兴趣标签失败"+e.toString());
                                    }

                                    @Override
                                    public void onResponse(String s, int id) {
                                        Log.e("testing","删除兴趣标签"+s);
                                        try {
                                            int code=Json_Utils.getCode(s);
                                            // Only code 0 removes the tag; other codes and a
                                            // response that fails to parse leave the list as it
                                            // was. index is the flat position captured when the
                                            // long press happened.
                                            if (code==0){
                                                mAllTags.remove(index);
                                               dataDispose();
                                               // Regrouping is needed because removing one tag
                                               // shifts every later tag into a different row and
                                               // column.
                                               notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        // Dismisses right after sending, without waiting for the response; the
                        // result shows up only as a redrawn list.
                        mDialogHint.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // A new dialog is created and shown for each long press.
        mDialogHint.show();
    }
}
