/*
 * Edits a baby's nickname. The field is prefilled from the "nickName" argument. Save hands the
 * trimmed text to the host activity through SendBabyMessage and then finishes it, while return
 * only finishes it. The host is cast to the interface in onAttach, so the callback is ready before
 * any click can happen.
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
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.R;

/**
 * 修改宝宝昵称。参数"nickName"是当前昵称；保存时把新昵称交给宿主Activity（须实现SendBabyMessage）并关闭页面。
 */
public class My_BabyChangeName_Fragment extends Fragment {
    Context mContext;
    View mView;

    SendBabyMessage mBabyMessage;

    TextView mReturn, mSave;
    EditText mName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement SendBabyMessage.
        mBabyMessage = (SendBabyMessage) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_baby_changename, null);

        mReturn = (TextView) mView.findViewById(R.id.My_BabyChangeName_return);
        mSave = (TextView) mView.findViewById(R.id.My_BabyChangeName_save);
        mName = (EditText) mView.findViewById(R.id.My_BabyChangeName_edit);

        // Arguments must be set; without a "nickName" entry the field is left as the layout
        // defines it.
        String nickName = getArguments().getString("nickName");
        if (nickName != null) {
            mName.setText(nickName);
            // Puts the cursor after the last character; a four-character name puts it at index 4.
            mName.setSelection(nickName.length());
        }
        initListen();
        return mView;
    }

    private void initListen() {
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so "  Tom " is sent as "Tom" and an all-space entry
                // is sent as "". The host receives the name before the activity is finished.
                mBabyMessage.sendBabyMessageName(mName.getText().toString().trim());
                getActivity().finish();
            }
        });
    }

    /**
     * 宿主Activity实现，用来接收新昵称。
     */
    public interface SendBabyMessage {
        public void sendBabyMessageName(String name);
    }
}
