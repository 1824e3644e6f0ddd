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
 * Shows the fragment_my01 layout with the navigation_3 drawable as its background; the layout
 * comes from the supplied inflater, so a fragment the framework recreates with the empty
 * constructor shows it too.
 */
@SuppressLint("ValidFragment")
public class MyFragmentthree extends Fragment {
	private Context ctx;
	public MyFragmentthree() {
	}
	public MyFragmentthree(Context context) {
		this.ctx=context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the returned view takes no layout params from the container.
		View view = inflater.inflate(R.layout.fragment_my01, null);
		LinearLayout Fragment01Linear = (LinearLayout) view.findViewById(R.id.Fragment01Linear);
		Fragment01Linear.setBackgroundResource(R.drawable.navigation_3);
		return view;
	}
}
