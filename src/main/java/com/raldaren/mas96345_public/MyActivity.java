/*
 * Shows the personal menu screen without a title bar. It wires the login and register labels and
 * the info, history and count rows to one click handler. Only the login label acts on a click, by
 * opening LoginActivity; clicks on the other four views reach onClick but match no case.
 */
package com.raldaren.mas96345_public;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyActivity extends Activity implements View.OnClickListener {

    private TextView mLogin_btn;
    private TextView mReg_btn;
    private LinearLayout ll_myinfo;
    private LinearLayout ll_history;
    private LinearLayout ll_mycount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my);
        findview();
    }

    /**
     * Must run after setContentView, because each findViewById looks up the inflated activity_my
     * layout; an id missing from it gives null, and the following setOnClickListener call throws.
     */
    private void findview(){
        mLogin_btn = (TextView)findViewById(R.id.My_login);
        mLogin_btn.setOnClickListener(this);
        mReg_btn = (TextView)findViewById(R.id.My_register);
        mReg_btn.setOnClickListener(this);
        ll_myinfo = (LinearLayout)findViewById(R.id.My_list_info);
        ll_myinfo.setOnClickListener(this);
        ll_history = (LinearLayout)findViewById(R.id.My_list_history);
        ll_history.setOnClickListener(this);
        ll_mycount = (LinearLayout)findViewById(R.id.My_list_count);
        ll_mycount.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.My_login:
                Intent i = new Intent(this,LoginActivity.class);
                startActivity(i);
         break;
        }
    }

}
