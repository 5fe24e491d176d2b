/*
 * Lets the user pick one of three sex values for a baby and hands the choice back to the host
 * activity. The starting value comes from the "sex" argument and is shown by making exactly one of
 * three check images visible. Tapping a row moves the check and overwrites the sex field. Pressing
 * the return image reports the current value through SendBabyMessage, which the host must
 * implement, then finishes the activity.
 */
package com.velralio.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.R;

public class My_BabySexChange_Fragment extends Fragment {
    Context mContext;
    View mView;

    /**
     * Set by casting the host in onAttach, so attaching to an activity that does not implement
     * SendBabyMessage throws ClassCastException there.
     */
    SendBabyMessage mBabyMessage;

    ImageView mReturn;

    RelativeLayout mBoyLayout, mGirlLayout, mBaoMiLayout;
    ImageView mBoy, mGirl, mBaoMi;

    /**
     * Current choice: 0 for the mBaoMi row, 1 for boy, 2 for girl. It is held only in this field
     * until return is pressed.
     */
    int sex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mBabyMessage = (SendBabyMessage) activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_baby_sexchange, null);

        mReturn = (ImageView) mView.findViewById(R.id.My_BabyChangeSex_return);

        mBoyLayout = (RelativeLayout) mView.findViewById(R.id.My_BabyChangeSex_boyLayout);
        mGirlLayout = (RelativeLayout) mView.findViewById(R.id.My_BabyChangeSex_girlLayout);
        mBaoMiLayout = (RelativeLayout) mView.findViewById(R.id.My_BabyChangeSex_baomiLayout);

        mBoy = (ImageView) mView.findViewById(R.id.My_BabyChangeSex_boy);
        mGirl = (ImageView) mView.findViewById(R.id.My_BabyChangeSex_girl);
        mBaoMi = (ImageView) mView.findViewById(R.id.My_BabyChangeSex_baomi);

        initData();
        initListen();
        return mView;
    }

    private void initData(){
        // A missing key defaults to 0. Any value other than 0 or 1, for example 5, falls into the
        // else branch and shows the girl check while sex keeps the raw 5.
        sex = getArguments().getInt("sex",0);

        if (sex == 0){
            mBaoMi.setVisibility(View.VISIBLE);
            mBoy.setVisibility(View.INVISIBLE);
            mGirl.setVisibility(View.INVISIBLE);
        }else if (sex == 1){
            mBoy.setVisibility(View.VISIBLE);
            mGirl.setVisibility(View.INVISIBLE);
            mBaoMi.setVisibility(View.INVISIBLE);
        }else{
            mGirl.setVisibility(View.VISIBLE);
            mBoy.setVisibility(View.INVISIBLE);
            mBaoMi.setVisibility(View.INVISIBLE);
        }
    }

    private void initListen(){

        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is handed to the host before finish() so the host can act on it. In
                // this fragment, only this click sends the choice.
                mBabyMessage.sendBabyMessageSex(sex);
                getActivity().finish();
            }
        });

        mBoyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBoy.setVisibility(View.VISIBLE);
                mGirl.setVisibility(View.INVISIBLE);
                mBaoMi.setVisibility(View.INVISIBLE);
                sex = 1;
            }
        });

        mGirlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGirl.setVisibility(View.VISIBLE);
                mBoy.setVisibility(View.INVISIBLE);
                mBaoMi.setVisibility(View.INVISIBLE);
                sex = 2;
            }
        });

        mBaoMiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaoMi.setVisibility(View.VISIBLE);
                mBoy.setVisibility(View.INVISIBLE);
                mGirl.setVisibility(View.INVISIBLE);
                sex = 0;
            }
        });
    }

    /**
     * Implemented by the host activity. sendBabyMessageSex receives the sex field, which is 0, 1
     * or 2 after any row tap, or the raw argument value if no row was tapped.
     */
    public interface SendBabyMessage {
        public void sendBabyMessageSex(int sex);
    }
}
