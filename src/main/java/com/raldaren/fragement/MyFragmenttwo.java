package com.raldaren.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldaren.mas96345_public.R;

/**
 * Same as MyFragmentthree except that the background drawable is navigation_2.
 */
@SuppressLint("ValidFragment")
public class MyFragmenttwo extends Fragment {
	private Context ctx;
	public MyFragmenttwo() {
	}
	/**
	 * The Context is only kept; onCreateView inflates the layout with the supplied inflater, so
	 * the empty constructor that the framework uses on recreation works as well.
	 */
	public MyFragmenttwo(Context context) {
		this.ctx=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my01, null);
		LinearLayout Fragment01Linear = (LinearLayout) view.findViewById(R.id.Fragment01Linear);
		Fragment01Linear.setBackgroundResource(R.drawable.navigation_2);
		return view;
	}
}
