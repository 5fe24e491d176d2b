/*
 * Feeds a public-welfare list with two row kinds, chosen by each bean's int flag. Type 1 rows show
 * a post with its avatar, emoji-converted text, a nine-image grid, applause names and comments.
 * Other rows show a single picture that opens My_PublicWelfare_Activity. For post rows, getView
 * binds the data and then initLister wires the applause and menu clicks to the holder it has just
 * bound. Applause is toggled through sendLike (POST /Shows/AddShowsLike) or cancleLike (GET
 * /Shows/DelShowsLike); on a zero response code each one updates the bean's applause list and
 * calls notifyDataSetChanged to redraw. The popup menu reuses two ActionItems whose label follows
 * whether the current user has applauded, and its clicks reach onItemClick through the row saved
 * in mPosition.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velralio.Activity.My_PublicWelfare_Activity;
import com.velralio.Beans.MyPublicWelfare_Beans;
import com.velralio.Beans.ShowsLikeAdd;
import com.velralio.Beans.UserHead;
import com.velralio.Interfaces.MyPageCommentInterface;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Emoji_Change;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.Utils;
import com.velralio.Views.ActionItem;
import com.velralio.Views.LayoutPopup;
import com.velralio.Views.MyApplication;
import com.velralio.Views.MyListView;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.NineGridView;
import com.velralio.Views.NineGridview.preview.NineGridViewClickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;

public class PublicWelfarefind_Adapter extends BaseAdapter implements LayoutPopup.OnItemOnClickListener{
    private Context mContext;
    List<MyPublicWelfare_Beans> mList;
    /**
     * Holds the holder of the row most recently bound in getView. initLister reads this field, so
     * it must run right after the field is set for that row.
     */
    ViewHolder viewHolder = null;
    Gson mGson = new Gson();
    /**
     * This flag is shared by all rows. It is set while scanning applause lists and cleared only in
     * the comment-icon click handler, just before that handler rescans.
     */
    boolean hasApplauded = false;
    Emoji_Change mEmoji_change = new Emoji_Change();
    /**
     * This field and mPosition hold the label view and the position of the last row whose comment
     * icon opened a popup. onItemClick acts on these two values rather than on the popup it came
     * from.
     */
    TextView mPopupApplauseText;
    int mPosition;
    MyApplication mApplication  = new MyApplication();
    /**
     * Both items are built once and added to every popup, so their text reflects the row that was
     * checked last.
     */
    ActionItem mApplauseItem, mCommentItem;
    MyPageCommentInterface mMyPageInterface;
    public void setMyPageInterface(MyPageCommentInterface myPageInterface){
        mMyPageInterface = myPageInterface;
    }
    public PublicWelfarefind_Adapter(Context mContext, List<MyPublicWelfare_Beans> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        mApplauseItem = new ActionItem(mContext,"掌声",R.drawable.money_message);
        mCommentItem = new ActionItem(mContext,"评论",R.drawable.money_message);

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

    /**
     * The bean's int flag picks the row layout. Because getViewTypeCount returns 2, the flag must
     * be 0 or 1 for the list's per-type view recycling to work.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getFlag();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MyPublicWelfare_Beans beans =mList.get(i);
        // A recycled view always matches this type, because the list hands back views grouped by
        // item view type.
        if (getItemViewType(i) == 1) {
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_publicwelfarefind,null);
                viewHolder.publicWelfareUserPic = (SimpleDraweeView) view.findViewById(R.id.publicWelfareUserPic);
                viewHolder.PublicWelfareName = (TextView) view.findViewById(R.id.PublicWelfareName);
                viewHolder.PublicWelfarecontent = (TextView) view.findViewById(R.id.PublicWelfarecontent);
                viewHolder.publicWelfare_nineGrid = (NineGridView) view.findViewById(R.id.publicWelfare_nineGrid);
                viewHolder.mApplauseText = (TextView) view.findViewById(R.id.ApplauseText);
                viewHolder.Timeshow = (TextView) view.findViewById(R.id.Timeshow);
                viewHolder.mCommentListView = (MyListView) view.findViewById(R.id.publicWelfareCommentListView);
                viewHolder.applauseLayout = (RelativeLayout) view.findViewById(R.id.applauseLayout);
                viewHolder.applauseCommentLayout = (RelativeLayout) view.findViewById(R.id.applauseCommentLayout);
                viewHolder.applauseTextLayout = (RelativeLayout) view.findViewById(R.id.applauseTextLayout);
                viewHolder.applauseText = (TextView) view.findViewById(R.id.applauseText);
                viewHolder.PublicWelfareComment = (ImageView) view.findViewById(R.id.PublicWelfareComment);
                viewHolder.PublicWelfareComment_Layout =(LinearLayout) view.findViewById(R.id.PublicWelfareComment_Layout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The avatar URI and name come from the bean's poster fields. The content goes through
            // Emoji_Change.ChangeEmoji before it is displayed.
            Uri uri = Uri.parse(beans.getMuserpic());
            viewHolder.PublicWelfareName.setText(beans.getUsername());
            viewHolder.PublicWelfarecontent.setText(mEmoji_change.ChangeEmoji(beans.getContent()));
            viewHolder.publicWelfareUserPic.setImageURI(uri);
            viewHolder.Timeshow.setText(beans.getTime());
            // Each image URL serves as both the thumbnail and the large image. A null list leaves
            // imageInfo empty, and the grid is then hidden below.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            List<String> imageDetails = beans.getImageString();
            if (imageDetails != null) {
                for (String imageDetail:imageDetails) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(imageDetail);
                    info.setBigImageUrl(imageDetail);
                    imageInfo.add(info);
                }
            }
            if (imageDetails != null && imageDetails.size() > 0) {
                viewHolder.publicWelfare_nineGrid.setVisibility(View.VISIBLE);
                viewHolder.publicWelfare_nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            } else {
                viewHolder.publicWelfare_nineGrid.setVisibility(View.GONE);
            }
            // The bean's boolean flag, separate from the int flag that picks the row type,
            // controls the comment layout. INVISIBLE hides the layout but keeps its space.
            if (!beans.isFlag()) {
                viewHolder.PublicWelfareComment_Layout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.PublicWelfareComment_Layout.setVisibility(View.VISIBLE);
            }
            // The label is reset to "掌声" first, because a recycled row may still say "取消" from
            // another item. The loop then switches it to "取消" if any applauder's ID equals
            // Login_Static.myUserID, while building the same joined-name text as the other
            // adapter.
            viewHolder.applauseText.setText("掌声");
            if (beans.getApplause() != null) {
                if (beans.getApplause().size() > 0) {
                    viewHolder.applauseLayout.setVisibility(View.VISIBLE);
                    StringBuffer mStringBuffer = new StringBuffer();
                    for (int j = 0; j < beans.getApplause().size(); j++) {
                        mStringBuffer.append(beans.getApplause().get(j).getNickName());
                        if (j == beans.getApplause().size() - 1) {
                            mStringBuffer.append("等" + beans.getApplause().size() + "人给予了掌声");
                        } else {
                            mStringBuffer.append("、");
                        }
                        if (beans.getApplause().get(j).getUserId().equals(Login_Static.myUserID)) {
                            viewHolder.applauseText.setText("取消");
                            hasApplauded = true;
                        }
                    }
                    viewHolder.mApplauseText.setText(mStringBuffer);
                } else {
                    viewHolder.applauseLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.applauseLayout.setVisibility(View.GONE);
            }
            // A null comment list and an empty one both hide the nested list.
            if (beans.getCommentBeansList() != null) {
                if (beans.getCommentBeansList().size() > 0) {
                    viewHolder.mCommentListView.setVisibility(View.VISIBLE);
                    WorkAll_Comment_Adapter commentAdapter = new WorkAll_Comment_Adapter(mContext, beans.getCommentBeansList());
                    viewHolder.mCommentListView.setAdapter(commentAdapter);
                } else {
                    viewHolder.mCommentListView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mCommentListView.setVisibility(View.GONE);
            }
            // This is called after all binding, so the listeners capture this row's bean, label
            // view and position.
            initLister(beans, viewHolder.applauseText, i,viewHolder.titlePopup);
        } else {
            // Rows of the other type are inflated fresh on every call and use no holder, so the
            // view passed in is never reused for them.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_findpublicwelfare,null);
            SimpleDraweeView myImage = (SimpleDraweeView) view.findViewById(R.id.myImage);
            Uri uri = Uri.parse(beans.getMuserpic());
            myImage.setImageURI(uri);
            myImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, My_PublicWelfare_Activity.class);
                    mContext.startActivity(mIntent);
                }
            });
        }
        return view;
    }

    private void initLister(final MyPublicWelfare_Beans bean, final TextView mTextView, final int position, final LayoutPopup mPopup) {
        // The holder is copied to a final local so the click handlers keep this row's holder after
        // the viewHolder field moves on to a later row.
        final ViewHolder holder = viewHolder;
        viewHolder.applauseTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text holds the state. "掌声" means the user has not applauded yet, so a
                // like is sent. "取消" means the user has applauded, so the like is cancelled. Any
                // other text does nothing.
                if (mTextView.getText().toString().equals("掌声")){
                    sendLike(bean, mTextView);
                } else if (mTextView.getText().toString().equals("取消")) {
                    cancleLike(bean, mTextView);
                }
            }
        });
        viewHolder.applauseCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        viewHolder.mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {}
        });
        viewHolder.PublicWelfareComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applause state is recomputed for this row alone, so the popup's first item reads
                // "取消" when the current user is already an applauder and "掌声" otherwise.
                hasApplauded = false;
                if (bean.getApplause() != null) {
                    for (int j = 0; j < bean.getApplause().size(); j++) {
                        if (bean.getApplause().get(j).getUserId().equals(Login_Static.myUserID)) {
                            holder.applauseText.setText("取消");
                            hasApplauded = true;
                        }
                    }
                }
                if (hasApplauded){
                    mApplauseItem.setItemTv("取消");
                } else {
                    mApplauseItem.setItemTv("掌声");
                }
                // When the bean's flag is false, the popup opens and this row's label view and
                // position are saved for onItemClick. When it is true, the flag is cleared, the
                // comment layout is hidden and the list is redrawn.
                if (!bean.isFlag()) {
                    popup(mPopup, v);
                    mPopupApplauseText = mTextView;
                    mPosition = position;
                } else {
                    bean.setFlag(false);
                    holder.PublicWelfareComment_Layout.setVisibility(View.INVISIBLE);
                    PublicWelfarefind_Adapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    private void sendLike(final MyPublicWelfare_Beans bean, final TextView mTextView) {
        // The request body is the Gson JSON of a ShowsLikeAdd that names the liker, the post, the
        // post's author and type 3.
        ShowsLikeAdd mShowsLikeAdd = new ShowsLikeAdd();
        mShowsLikeAdd.setUserId(Login_Static.myUserID);
        mShowsLikeAdd.setShowsId(bean.getId());
        mShowsLikeAdd.setAuthorId(bean.getUserId());
        mShowsLikeAdd.setType(3);
        String data = mGson.toJson(mShowsLikeAdd);
        Log.e("data",data);
        OKHttp.OkHttpPost("/Shows/AddShowsLike", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing","错误");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "changeNickName:" + response);
                try {
                    // A code of 0 counts as success. Only then is the label flipped and the
                    // current user appended to the bean's applause list, creating the list if it
                    // is null, so the row updates without reloading from the server.
                    if (Json_Utils.getCode(response) == 0) {
                        mTextView.setText("取消");
                        mApplauseItem.setItemTv("取消");
                        UserHead mUser = new UserHead();
                        mUser.setUserId(Login_Static.myUserID);
                        mUser.setNickName(Login_Static.mAccount.getNickName());
                        if (bean.getApplause() == null) {
                            List<UserHead> mUserHeads = new ArrayList<>();
                            bean.setApplause(mUserHeads);
                        }
                        bean.getApplause().add(mUser);
                        PublicWelfarefind_Adapter.this.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void cancleLike(final MyPublicWelfare_Beans bean, final TextView mTextView) {
        Log.e("showsId", bean.getId());
        Log.e("userId", Login_Static.myUserID);
        // showsId, userId and type 3 go as query parameters on the base URL from
        // MyApplication.getUrl().
        OkHttpUtils.get().url(mApplication.getUrl() + "/Shows/DelShowsLike")
                .addParams("showsId", bean.getId())
                .addParams("userId", Login_Static.myUserID)
                .addParams("type", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", response);
                        try {
                            if (Json_Utils.getCode(response) == 0) {
                                mTextView.setText("掌声");
                                // The loop walks backward so that removing an entry does not shift
                                // the indexes still to be visited. Every entry with the current
                                // user's ID is removed, and getApplause must be non-null at this
                                // point.
                                for (int j = bean.getApplause().size() - 1; j >= 0; j--){
                                    if (bean.getApplause().get(j).getUserId().equals(Login_Static.myUserID))
                                        bean.getApplause().remove(j);
                                }
                                PublicWelfarefind_Adapter.this.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void popup(LayoutPopup titlePopup, View v) {
        // A new 165×40 dp popup, converted to pixels by Utils.dip2px, is built each time the menu
        // opens. It shares the two ActionItems and uses this adapter as its click listener.
        LayoutPopup menuPopup = new LayoutPopup(mContext, Utils.dip2px(mContext, 165), Utils.dip2px(mContext, 40));
        menuPopup.addAction(mApplauseItem);
        menuPopup.addAction(mCommentItem);
        menuPopup.setItemOnClickListener(this);
        menuPopup.setAnimationStyle(R.style.cricleBottomAnimation);
        menuPopup.show(v);
    }

    //弹框被点击监听事件
    @Override
    public void onItemClick(ActionItem actionItem, int position) {
        // Only position 1 is handled. It toggles applause for the row saved in mPosition, going by
        // the text of the saved label view, the same way as the inline applause click. Other
        // positions do nothing.
        switch (position) {
            case 1:
                if (mPopupApplauseText.getText().toString().equals("掌声")){
                    sendLike(mList.get(mPosition), mPopupApplauseText);
                } else if (mPopupApplauseText.getText().toString().equals("取消")) {
                    cancleLike(mList.get(mPosition), mPopupApplauseText);
                }
                break;
        }
    }

    /**
     * Child views of a post row, found once per inflation and stored as the row's tag.
     */
    class ViewHolder {
        SimpleDraweeView publicWelfareUserPic;
        TextView PublicWelfareName;
        TextView PublicWelfarecontent;
        NineGridView publicWelfare_nineGrid;
        TextView mApplauseText;
        TextView Timeshow;
        MyListView mCommentListView;
        RelativeLayout applauseLayout;
        RelativeLayout applauseCommentLayout;
        RelativeLayout applauseTextLayout;
        TextView applauseText;
        ImageView PublicWelfareComment;
        LinearLayout PublicWelfareComment_Layout;
        LayoutPopup titlePopup;
    }
}
