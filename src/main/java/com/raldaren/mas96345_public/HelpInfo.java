/*
 * Shows the details of one help order, passed in as a serializable map under the intent extra
 * "data". onCreate binds the views first and then fills them, since getdata writes into the bound
 * TextViews. Most fields get a fixed label, dates have their "T" replaced with a space, and the
 * paid amount is scaled from hundredths.
 */
package com.raldaren.mas96345_public;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

//警民互动中求助工单详情页

public class HelpInfo extends Activity implements View.OnClickListener {

	private ImageButton imbtnBack;
	private TextView tvDescrip;
	private TextView tvEventID;
	private TextView tvSendDate;
	private TextView tvHelper;
	private TextView tvType;
	private TextView tvTel;
	private TextView tvAddr;
	private TextView tvState;
	private TextView tvCash;
	private TextView tvComment;
	private TextView tvHandleTime;
	/**
	 * Overwritten in getdata, so this empty map is never read.
	 */
	private Map<String, Object> myMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// No Title Bar
		setContentView(R.layout.helpinfo);
		findview();
		getdata();
	}

	private void getdata() {

		Intent intent = getIntent();

		// Every key read below must be present with a non-null value, since each is turned into
		// text with toString. A missing key throws NullPointerException, as does an intent with no
		// extras.
		myMap = (Map<String, Object>) intent.getExtras().getSerializable("data");

		tvDescrip.setText("工单描述："  + myMap.get("EventDesc").toString());
		tvEventID.setText("工单编号：" + myMap.get("EventID").toString());
		// Turns a value shaped like "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss"; every "T" in
		// the string is replaced.
		tvSendDate.setText("求助时间：" + myMap.get("ReportTime").toString().replace("T", " "));
		tvHelper.setText("求助人：" + myMap.get("HelpName").toString());
		tvType.setText("求助类型：" + myMap.get("Title").toString());
		tvTel.setText("联系电话：" + myMap.get("HelpTel").toString());
		tvAddr.setText("地址：" + myMap.get("EventAdd").toString());
		// The state text is shown bare, without a label.
		tvState.setText(myMap.get("state").toString());
		// An empty ComHelpPay is shown as it is; otherwise it is treated as a count of hundredths
		// and shown in yuan with its cents, so 1250 shows as 12.50. A non-numeric value throws
		// NumberFormatException.
		if (myMap.get("ComHelpPay").toString().equals("")) {
			tvCash.setText("实收金额(单位：元)：    "
					+ myMap.get("ComHelpPay").toString());
		} else {
			tvCash.setText("实收金额(单位：元)：    "
					+ new BigDecimal(myMap.get("ComHelpPay").toString()).movePointLeft(2).toPlainString());
		}
		if (myMap.get("HandleDate").toString().equals("")) {
			tvHandleTime.setText("办理时间：" + myMap.get("HandleDate").toString());
		}else {
			tvHandleTime.setText("办理时间：" + myMap.get("HandleDate").toString().replace("T", " "));
		}
		
		tvComment.setText("办理回复：" + myMap.get("ComContent").toString());

	}

	/**
	 * Binds every TextView that getdata fills and registers this activity as the back button's
	 * click listener.
	 */
	private void findview() {
		imbtnBack = (ImageButton) findViewById(R.id.top_btn_left);
		imbtnBack.setOnClickListener(this);
		tvDescrip = (TextView) findViewById(R.id.descrip);
		tvEventID = (TextView) findViewById(R.id.eventid);
		tvSendDate = (TextView) findViewById(R.id.senddate);
		tvHelper = (TextView) findViewById(R.id.helper);
		tvType = (TextView) findViewById(R.id.type);
		tvTel = (TextView) findViewById(R.id.tel);
		tvAddr = (TextView) findViewById(R.id.address);
		tvCash = (TextView) findViewById(R.id.cashnum);
		tvComment = (TextView) findViewById(R.id.comment);
		tvHandleTime = (TextView) findViewById(R.id.handledate);
		tvState = (TextView) findViewById(R.id.state);

	}

	@Override
	public void onClick(View v) {
		// Only the top-left button is handled; finish closes this screen and returns to the one
		// that started it.
		switch (v.getId()) {
		case R.id.top_btn_left:
			finish();
			break;
		}
	}
}
