/*
 * Lets the user tick friends from an alphabetically grouped, searchable list, then either starts a
 * new discussion or adds the ticked friends to an existing one, depending on the "Group" intent
 * extra. The friend list is fetched from the server page by page into mList, given sort letters,
 * sorted and shown through Sort_Adapter. Taps toggle entries in mCheckList, which drives both the
 * confirm button's count and the horizontal strip of selected avatars. Confirming first calls
 * RongIMClient (createDiscussion or addMemberToDiscussion) and calls the matching server endpoint
 * only after that succeeds. The outcome goes to a HintText_Dialog, and two seconds later the
 * activity opens the new chat, posts an event for the existing chat, or just dismisses the dialog.
 */
package com.velralio.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velralio.Adapter.ImageHeader_Adapter;
import com.velralio.Adapter.Sort_Adapter;
import com.velralio.Beans.ChatEvent_Model;
import com.velralio.Beans.Friends_friend_Beans;
import com.velralio.Beans.GroupMember;
import com.velralio.Beans.GroupUser;
import com.velralio.Beans.UserFriendTerm;
import com.velralio.Beans.UserFriend_Beans;
import com.velralio.Beans.User_;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.CharacterParser;
import com.velralio.Utils.HideInputManager_Utils;
import com.velralio.Utils.Json_Utils;
import com.velralio.Utils.MySystemBarTintManage_Utils;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.PinyinComparator;
import com.velralio.Views.HintText_Dialog;
import com.velralio.Views.MyApplication;
import com.velralio.Views.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads three intent extras: "ID" (a user who always joins a new discussion and cannot be ticked)
 * and "Group" (2 means add to an existing discussion), plus, for mode 2, "RCGroupId" and the
 * serializable "GroupUser" member list.
 */
public class Group_AddPerson_Activity extends AppCompatActivity {

    ImageView mReturn;
    HorizontalScrollView mScrollView;
    EditText mSearch;
    Dialog mDialog;
    TextView mNumber;
    GridView mGridView;
    Gson mGson = new Gson();
    /**
     * Raw friend rows as loaded. filledData returns its argument, so after loading SourceDateList
     * refers to this same list.
     */
    List<Friends_friend_Beans> mList = new ArrayList<>();
    /**
     * Friends ticked so far, in tap order. The header adapter was built with this list, so editing
     * it and calling notifyDataSetChanged updates the avatar strip.
     */
    List<Friends_friend_Beans> mCheckList = new ArrayList<>();
    private ImageHeader_Adapter mHeaderAdapter;
    CheckBox mCheckBox;
    private CharacterParser characterParser;
    private Sort_Adapter adapter;
    private ListView sortListView;
    private PinyinComparator pinyinComparator;
    private List<Friends_friend_Beans> SourceDateList = new ArrayList<>();
    public TextView dialog;
    SideBar sideBar;
    View mNoView;
    ImageView mNoImage;
    TextView mNoText;
    Button mNoButton;
    /**
     * Target user id from the "ID" extra. Its row cannot be ticked, and in create mode it is sent
     * to both RongIMClient and the server.
     */
    String otherID = "";
    Friends_friend_Beans top;
    /**
     * Value of the "Group" extra: 2 selects the add-members flow, and any other value (default 0)
     * the create flow.
     */
    int InType;
    /**
     * Existing members in add mode; rows whose target id appears here cannot be ticked. It stays
     * empty in create mode.
     */
    List<GroupMember> mUserList = new ArrayList<>();
    String RCGroupID = "";
    /**
     * Built on confirm in add mode from the ticked friends' pictures and nicknames, then carried
     * in the AddUser event.
     */
    List<GroupMember> memberList = new ArrayList<>();
    /**
     * Comma-joined user ids built on confirm. It is kept in a field so the RongIMClient callbacks
     * can read it later.
     */
    String data = "";
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_person);
        MySystemBarTintManage_Utils mUtils = new MySystemBarTintManage_Utils();
        mUtils.setSystemBarTintManage(this, R.color.bg_topbar);
        // Views must exist before initData gives the list view its adapter and initListen attaches
        // listeners, so this order matters.
        initViews();
        initData();
        initListen();
    }

    private void initViews() {
        // The letter popup view is inflated on its own and never added to this layout; the side
        // bar only receives a reference to it.
        dialog = (TextView) LayoutInflater.from(this).inflate(R.layout.sort_text_item, null).findViewById(R.id.sort_text_item_textView);
        mReturn = (ImageView) findViewById(R.id.Group_Add_return);
        mNumber = (TextView) findViewById(R.id.Group_Add_Number);
        mGridView = (GridView) findViewById(R.id.Group_Add_MyGridView);
        mScrollView = (HorizontalScrollView) findViewById(R.id.Group_Add_ScrollView);
        mSearch = (EditText) findViewById(R.id.Group_Add_searchText);
        mSearch.clearFocus();
        mNoView = findViewById(R.id.friends_Friend_No_View);
        mNoImage = (ImageView) mNoView.findViewById(R.id.no_view_image);
        mNoText = (TextView) mNoView.findViewById(R.id.no_view_text);
        mNoButton = (Button) mNoView.findViewById(R.id.no_view_Button);
        mNoImage.setImageResource(R.drawable.error_pic5);
        mNoText.setText("暂无好友!");
        mNoButton.setVisibility(View.GONE);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.friends_Friend_sideBar);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.friends_Friend_ListView);
        // The placeholder with the no-friends message shows while the adapter has no rows, which
        // is the case until the first page arrives.
        sortListView.setEmptyView(mNoView);
        // The header adapter shares mCheckList, so later edits to that list appear after
        // notifyDataSetChanged.
        mHeaderAdapter = new ImageHeader_Adapter(Group_AddPerson_Activity.this, mCheckList);
        // Called with nothing selected yet, so the strip starts at zero width.
        resizeHeaderStrip();
    }

    /**
     * Sizes the selected-avatar strip at 120 px per ticked friend and re-attaches the header
     * adapter. For 3 ticks the grid gets 360 px and 3 columns. The scroll viewport follows the
     * grid only up to 6 ticks (720 px); from 7 ticks on it keeps its last width and the wider grid
     * scrolls inside it.
     */
    private void resizeHeaderStrip() {
        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        ViewGroup.LayoutParams params_2 = mScrollView.getLayoutParams();
        int selectedCount = mCheckList.size();
        params.width = selectedCount * 120;
        mGridView.setLayoutParams(params);
        if (mCheckList.size() <= 6) {
            params_2.width = selectedCount * 120;
        }
        mScrollView.setLayoutParams(params_2);
        mGridView.setNumColumns(mCheckList.size());
        mGridView.setAdapter(mHeaderAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        otherID = intent.getStringExtra("ID");
        // A missing extra gives 0, which takes the create flow.
        InType = intent.getIntExtra("Group", 0);
        if (InType == 2) {
            RCGroupID = intent.getStringExtra("RCGroupId");
            // Unchecked cast of the serializable extra. If the extra is absent the value is null,
            // which the item-click handler treats like an empty member list.
            mUserList = (List<GroupMember>) intent.getSerializableExtra("GroupUser");
        }
        // mList is still empty here, so the adapter starts with an empty sorted list; rows arrive
        // through getFriendsList.
        SourceDateList = filledData(mList);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new Sort_Adapter(Group_AddPerson_Activity.this, SourceDateList, 1, otherID, mUserList);
        sortListView.setAdapter(adapter);
        // Starts the paged load at page 1, which also clears any earlier rows.
        getFriendsList(1);
    }


    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, which the search field may have opened, before leaving.
                HideInputManager_Utils.hideInputManager(Group_AddPerson_Activity.this);
                Group_AddPerson_Activity.this.finish();
            }
        });
        mNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, the button does nothing.
                if (mCheckList.size() != 0) {
                    // One progress dialog covers the whole flow, and every outcome path below
                    // dismisses this same instance after 2000 ms.
                    mDialog = new HintText_Dialog(Group_AddPerson_Activity.this, R.style.MyDialog);
                    mDialog.show();
                    if (InType != 2) {
                        new HintText_Dialog(Group_AddPerson_Activity.this, "群创建中...", "");
                        List<String> list_ids = new ArrayList<String>();
                        // A new discussion always holds the current user and otherID as well as
                        // the ticked friends.
                        list_ids.add(Login_Static.myUserID);
                        list_ids.add(otherID);
                        data = otherID;
                        name = "";
                        // Builds two values from the ticks. data is otherID followed by each
                        // ticked id: with otherID "a" and ticks b, c it becomes "a,b,c" (the
                        // current user goes to the server separately as currentUserId). name joins
                        // the first four nicknames: for A..E it grows "A,", "A,B,", "A,B,C,", then
                        // "A,B,C,D" plus the literal suffix at index 3, and E is left out. With
                        // only A and B it ends as "A,B,".
                        for (int i = 0; i < mCheckList.size(); i++) {
                            list_ids.add(mCheckList.get(i).getTargetUserId());
                            data = data + "," + mCheckList.get(i).getTargetUserId();
                            if (i <= 3) {
                                if (i == 3) {
                                    name = name + mCheckList.get(i).getNickName() + "等";
                                } else {
                                    name = name + mCheckList.get(i).getNickName() + ",";
                                }
                            }
                        }
                        RongIMClient.getInstance().createDiscussion(name, list_ids, new RongIMClient.CreateDiscussionCallback() {
                            @Override
                            public void onSuccess(String s) {
                                Log.e("RongLib", "融云创建群成功" + s);
                                setGroup(data, name, s);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("RongLib", "融云创建群失败" + errorCode);
                                new HintText_Dialog(Group_AddPerson_Activity.this, "群创建失败", "fail");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);
                            }
                        });
                    } else {
                        new HintText_Dialog(Group_AddPerson_Activity.this, "添加中...", "");
                        List<String> list_ids = new ArrayList<String>();
                        memberList.clear();
                        data = "";
                        // Here data gets no leading otherID and no trailing comma: ticked ids x,
                        // y, z give "x,y,z".
                        for (int i = 0; i < mCheckList.size(); i++) {
                            // These GroupMember objects carry only a picture and an alias. They
                            // travel to the chat screen in the AddUser event once the server
                            // accepts the invite.
                            GroupMember member = new GroupMember();
                            member.setUserHead(new GroupUser(mCheckList.get(i).getUserPic()));
                            member.setAlias(mCheckList.get(i).getNickName());
                            memberList.add(member);
                            list_ids.add(mCheckList.get(i).getTargetUserId());
                            if (i == mCheckList.size() - 1) {
                                data = data + mCheckList.get(i).getTargetUserId();
                            } else {
                                data = data + mCheckList.get(i).getTargetUserId() + ",";
                            }
                        }
                        // The server is only told once the members have been added on the
                        // discussion. If that fails, inviteMembers is never called.
                        RongIMClient.getInstance().addMemberToDiscussion(RCGroupID, list_ids, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("RongLib", "融云添加成员成功");
                                inviteMembers(data, RCGroupID, memberList);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("RongLib", "融云添加成员失败" + errorCode.toString());
                                new HintText_Dialog(Group_AddPerson_Activity.this, "成员添加失败", "fail");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);
                            }
                        });
                    }
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row tapped is taken from the list shown, which a search may have filtered.
                Friends_friend_Beans friend = (Friends_friend_Beans) parent.getItemAtPosition(position);
                // The otherID row never toggles. A null otherID (missing extra) lets every row
                // toggle.
                if (otherID == null || !otherID.equals(friend.getTargetUserId())) {
                    // In create mode, or in add mode with no known members, any row can be ticked.
                    if (mUserList == null || mUserList.size() == 0) {
                        mCheckBox = (CheckBox) view.findViewById(R.id.sort_Add_checkBox);
                        if (friend.isCheck()) {
                            friend.setCheck(false);
                            mCheckBox.setChecked(false);
                            for (int j = 0; j < mCheckList.size(); j++) {
                                // Finds the entry to drop by the friendship record id from getId,
                                // not by the target user id.
                                if (mCheckList.get(j).getId().equals(friend.getId())) {
                                    mCheckList.remove(j);
                                    // The confirm label shows the running count, for example 2
                                    // after ticking two friends.
                                    mNumber.setText("确定(" + mCheckList.size() + ")");
                                    resizeHeaderStrip();
                                    mHeaderAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            friend.setCheck(true);
                            mCheckBox.setChecked(true);
                            mCheckList.add(friend);
                            mNumber.setText("确定(" + mCheckList.size() + ")");
                            resizeHeaderStrip();
                            mHeaderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // In add mode, a friend who is already a member (matched by target user
                        // id) is skipped, so the tap has no effect.
                        boolean isFlag = true;
                        for (int i = 0; i < mUserList.size(); i++) {
                            if (friend.getTargetUserId().equals(mUserList.get(i).getUserId())) {
                                isFlag = false;
                            }
                        }
                        if (isFlag) {
                            // Same toggle as the branch above, applied only to non-members.
                            mCheckBox = (CheckBox) view.findViewById(R.id.sort_Add_checkBox);
                            if (friend.isCheck()) {
                                friend.setCheck(false);
                                mCheckBox.setChecked(false);
                                for (int j = 0; j < mCheckList.size(); j++) {
                                    if (mCheckList.get(j).getId().equals(friend.getId())) {
                                        mCheckList.remove(j);
                                        mNumber.setText("确定(" + mCheckList.size() + ")");
                                        resizeHeaderStrip();
                                        mHeaderAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                friend.setCheck(true);
                                mCheckBox.setChecked(true);
                                mCheckList.add(friend);
                                mNumber.setText("确定(" + mCheckList.size() + ")");
                                resizeHeaderStrip();
                                mHeaderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection_add(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Gives each friend a section letter in place and returns the same list. An empty or null
     * nickname gets "#". Otherwise the first character of CharacterParser.getSelling's result is
     * upper-cased and kept if it is A-Z, else replaced by "#". If getSelling returns "abc" the
     * letter is "A"; if it returns "9x" it is "#". PinyinComparator and the side bar both rely on
     * these letters.
     */
    private List<Friends_friend_Beans> filledData(List<Friends_friend_Beans> list) {
        for (int i = 0; i < list.size(); i++) {
            // "".equals(null) is false, so a null nickname reaches the second test instead of
            // throwing.
            if ("".equals(list.get(i).getNickName()) || list.get(i).getNickName() == null) {
                list.get(i).setSortLetters("#");
            } else {
                String pinyin = characterParser.getSelling(list.get(i).getNickName());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    list.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    list.get(i).setSortLetters("#");
                }
            }
        }
        return list;
    }

    /**
     * Builds the shown list from SourceDateList and hands it to the adapter; the full list is only
     * re-sorted, never shortened.
     */
    private void filterData(String filterStr) {

        List<Friends_friend_Beans> filterDateList = new ArrayList<>();
        // An empty query shows SourceDateList itself, not a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Friends_friend_Beans sortModel : SourceDateList) {
                String name = sortModel.getNickName() == null ? "" : sortModel.getNickName();
                // A row matches if its nickname contains the query ignoring case, or if its
                // getSelling form starts with the query. Query "ab" matches nickname "Cab" through
                // the first test even though that row's letter is C.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Sorting keeps filtered rows in the same letter order as the full list.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Requests one page of 20 friends with state 1. Page 1 clears mList first so a reload does not
     * duplicate rows, and later pages append; a full page asks for the next one. A non-zero code
     * or a request error leaves the list as it was.
     */
    private void getFriendsList(final int pageIndex) {
        UserFriendTerm userFriendTerm = new UserFriendTerm();
        userFriendTerm.setUserId(Login_Static.myUserID);
        userFriendTerm.setState(1);
        userFriendTerm.setPageSize(20);
        userFriendTerm.setPageIndex(pageIndex);
        // This local data shadows the field of the same name, which the confirm flows use.
        String data = mGson.toJson(userFriendTerm);
        Log.e("testing", data);
        OKHttp.OkHttpPost("/User/GetFriendList", "", data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("testing", "获取好友列表失败：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("testing", "获取好友列表：" + response);
                try {
                    // Only code 0 is treated as success; other codes are dropped without feedback.
                    if (Json_Utils.getCode(response) == 0) {
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        // The string from Json_Utils.getTemplate is parsed as a JSON array of
                        // friend records.
                        JSONArray jsonArray = new JSONArray(Json_Utils.getTemplate(response));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserFriend_Beans b = mGson.fromJson(jsonArray.getString(i), UserFriend_Beans.class);
                            User_ target = b.getTargetUser();
                            // Each record becomes a Friends_friend_Beans for its target user and
                            // starts unticked.
                            Friends_friend_Beans bean = new Friends_friend_Beans(b.getId(), Login_Static.myUserID, target.getUserId(), target.getNickName(), target.getPortrait(), target.getUserTagList(), b.getState(), "", false, 1);
                            mList.add(bean);
                        }
                        // Letters and order are recomputed over the whole accumulated list after
                        // every page.
                        SourceDateList = filledData(mList);
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter.notifyDataSetChanged();
                        // Only a full page of 20 asks for more. With 45 friends, pages 1 and 2
                        // bring 20 each and page 3 brings 5, which ends the chain. With exactly
                        // 40, page 3 returns an empty array and ends it.
                        if (jsonArray.length() == 20) {
                            getFriendsList(pageIndex + 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers the new discussion with the server. data is the comma-joined member ids, name is
     * the display name and ids is the RongIMClient discussion id. Runs only after createDiscussion
     * succeeds.
     */
    private void setGroup(String data, final String name, final String ids) {
        // A MyApplication is built here only to read the base URL from getUrl.
        MyApplication myApplication = new MyApplication();
        OkHttpUtils
                .get()
                .url(myApplication.getUrl() + "/GroupChat/EstablishGroup")
                .addParams("currentUserId", Login_Static.myUserID)
                .addParams("memberUserIds", data)
                .addParams("groupName", name)
                .addParams("RCGroupId", ids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "创建群失败" + e.toString());
                        new HintText_Dialog(Group_AddPerson_Activity.this, "群创建失败", "fail");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "创建群" + response);
                        try {
                            // Code 0 means the group was created. Any other code shows the
                            // server's message from Json_Utils.getMessage and leaves the screen
                            // open.
                            if (Json_Utils.getCode(response) == 0) {
                                new HintText_Dialog(Group_AddPerson_Activity.this, "群创建成功", "success");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                        //跳转群聊界面
                                        Intent intent = new Intent(Group_AddPerson_Activity.this, Group_Chat_Activity.class);
                                        intent.putExtra("groupId", "" + ids);
                                        intent.putExtra("groupName", name);
                                        startActivity(intent);
                                        //结束以前所有Activity
                                        if (Login_Static.mPlaceActivity != null) {
                                            for (int i = 0; i < Login_Static.mPlaceActivity.size(); i++) {
                                                Login_Static.mPlaceActivity.get(i).finish();
                                            }
                                        }
                                        Group_AddPerson_Activity.this.finish();
                                    }
                                }, 2000);
                            } else {
                                new HintText_Dialog(Group_AddPerson_Activity.this, Json_Utils.getMessage(response), "fail");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Tells the server about members already added to discussion RCids; users is the comma-joined
     * id list with no trailing comma. The memberList parameter is the field built on confirm,
     * passed in so the delayed runnable can use it.
     */
    private void inviteMembers(String users, String RCids, final List<GroupMember> memberList) {
        Log.e("testing", "邀请好友加入群聊data:currentUserId=" + Login_Static.myUserID + "&targetUserIds=" + users + "&RCGroupId=" + RCids);
        MyApplication myApplication = new MyApplication();
        OkHttpUtils
                .get()
                .url(myApplication.getUrl() + "/GroupChat/InviteMembers")
                .addParams("currentUserId", Login_Static.myUserID)
                .addParams("targetUserIds", users)
                .addParams("RCGroupId", RCids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("testing", "邀请好友加入群聊失败" + e.toString());
                        // By this point the members were already added on the discussion, and only
                        // the failure hint is shown.
                        new HintText_Dialog(Group_AddPerson_Activity.this, "成员添加失败", "fail");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testing", "邀请好友加入群聊" + response);
                        try {
                            // Code 0 is success. Otherwise the server's message is shown and the
                            // activity stays open.
                            if (Json_Utils.getCode(response) == 0) {
                                new HintText_Dialog(Group_AddPerson_Activity.this, "成员添加成功", "success");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                        // Subscribers receive an event flagged AddUser carrying
                                        // the new members' pictures and aliases. It is posted
                                        // before this activity finishes.
                                        ChatEvent_Model model = new ChatEvent_Model();
                                        model.setFlag("AddUser");
                                        model.setMembers(memberList);
                                        EventBus.getDefault().post(model);
                                        Group_AddPerson_Activity.this.finish();
                                    }
                                }, 2000);
                            } else {
                                new HintText_Dialog(Group_AddPerson_Activity.this, Json_Utils.getMessage(response), "fail");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mDialog.dismiss();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
