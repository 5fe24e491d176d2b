/*
 * Shows a titleless screen with cancel and OK buttons, and either one closes it.
 */
package com.velralio.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velralio.R;

public class Again_Login_Activity extends Activity {

    TextView mCancel;

    TextView mOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature has to be called before setContentView, so the title bar is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_again_login);

        mCancel = (TextView) findViewById(R.id.Again_Login_cancel);
        mOK = (TextView) findViewById(R.id.Again_Login_ok);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Again_Login_Activity.this.finish();
            }
        });
        // OK does the same as cancel: it closes the screen and sets no result.
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Again_Login_Activity.this.finish();
            }
        });

    }


}
