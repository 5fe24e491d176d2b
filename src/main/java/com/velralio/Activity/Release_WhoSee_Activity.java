/*
 * Lets the user pick one of three visibility options and hands the pick back to the calling
 * activity. onCreate inflates the layout and binds the views. initData then reads the current
 * choice from the mWhoSeeText extra and shows only the matching check box. Each row tap moves the
 * visible check box and updates chioceString. The finish button returns chioceString under
 * chioceResult with result code 4, and the return button closes without a result.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.R;

public class Release_WhoSee_Activity extends AppCompatActivity {
    @Bind(R.id.WhoSee_finshActivity)
    TextView mWhoSeeFinshActivity;
    @Bind(R.id.WhoSee_return)
    TextView mWhoSeeReturn;
    @Bind(R.id.public_see)
    CheckBox mPublicSee;
    @Bind(R.id.publicLayout)
    RelativeLayout mPublicLayout;
    @Bind(R.id.Private_see)
    CheckBox mPrivateSee;
    @Bind(R.id.PrivateLayout)
    RelativeLayout mPrivateLayout;
    @Bind(R.id.Friends_see)
    CheckBox mFriendsSee;
    @Bind(R.id.FriendsLayout)
    RelativeLayout mFriendsLayout;
    /**
     * Holds the current pick and starts as the third label, so finishing with no tap and no
     * matching extra still returns a value.
     */
    String chioceString="好友可见";
    Intent mIntent;
    String intentString="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_who_see);
        // Binding has to come before initData, which dereferences the check box fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mIntent = getIntent();
        // An extra equal to none of the three labels leaves chioceString at its default and every
        // check box as inflated.
        intentString = mIntent.getStringExtra("mWhoSeeText");
        // Each branch makes exactly one check box visible, the marker of the pick, and copies the
        // same label into chioceString.
        if (intentString.equals("所有人可见")){
            chioceString = "所有人可见";
            mPublicSee.setVisibility(View.VISIBLE);
            mFriendsSee.setVisibility(View.INVISIBLE);
            mPrivateSee.setVisibility(View.INVISIBLE);
        }
        if (intentString.equals("仅自己可见")){
            chioceString = "仅自己可见";
            mPublicSee.setVisibility(View.INVISIBLE);
            mPrivateSee.setVisibility(View.VISIBLE);
            mFriendsSee.setVisibility(View.INVISIBLE);
        }
        if (intentString.equals("好友可见")){
            chioceString = "好友可见";
            mPublicSee.setVisibility(View.INVISIBLE);
            mFriendsSee.setVisibility(View.VISIBLE);
            mPrivateSee.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.WhoSee_finshActivity, R.id.WhoSee_return, R.id.publicLayout, R.id.PrivateLayout, R.id.FriendsLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.WhoSee_finshActivity://完成
                Intent intent = new Intent();
                intent.putExtra("chioceResult",chioceString);
                // setResult runs before finish so the caller receives the extra with code 4.
                setResult(4,intent);
                Release_WhoSee_Activity.this.finish();
                break;
            case R.id.WhoSee_return:
                // Closes without setResult, so the caller gets the default canceled result.
                Release_WhoSee_Activity.this.finish();
                break;
            // The row cases repeat initData's pattern; after any of them exactly one check box is
            // visible.
            case R.id.publicLayout:
                mPublicSee.setVisibility(View.VISIBLE);
                mFriendsSee.setVisibility(View.INVISIBLE);
                mPrivateSee.setVisibility(View.INVISIBLE);
                chioceString = "所有人可见";
                break;
            case R.id.PrivateLayout:
                mPublicSee.setVisibility(View.INVISIBLE);
                mPrivateSee.setVisibility(View.VISIBLE);
                mFriendsSee.setVisibility(View.INVISIBLE);
                chioceString = "仅自己可见";
                break;
            case R.id.FriendsLayout:
                mPublicSee.setVisibility(View.INVISIBLE);
                mFriendsSee.setVisibility(View.VISIBLE);
                mPrivateSee.setVisibility(View.INVISIBLE);
                chioceString = "好友可见";
                break;
        }
    }
}
