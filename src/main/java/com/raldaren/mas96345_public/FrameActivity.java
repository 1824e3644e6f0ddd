/*
 * Hosts four child activities inside one screen: each is started through the local activity
 * manager, and its decor view becomes one page of a ViewPager. A bottom bar of four buttons and
 * the pager drive each other. A tap moves the pager, and a swipe runs the page listener; both
 * paths reset the bar and then highlight the entry for the shown page. The list of page views is
 * filled before the adapter is set, and its order fixes which index belongs to which button. The
 * back key needs two presses within two seconds to end the process.
 */
package com.raldaren.mas96345_public;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FrameActivity extends ActivityGroup {

	private ViewPager mViewPager;
	private LinearLayout mMyBottomHomePageBtn, mMyBottomNewsBtn, mMyBottomMyBtn, mMyBottomMoreBtn;
	/**
	 * Page views in pager order. The index of each view equals the Integer tag it carries, and the
	 * adapter reads its count and its items straight from this list.
	 */
	private List<View> list = new ArrayList<View>();

	private ImageView mMyBottomHomePageImg, mMyBottomNewsImg, mMyBottomMyImg, mMyBottomMoreImg;
	private TextView mMyBottomHomePageTxt, mMyBottomNewsTxt, mMyBottomMyTxt, mMyBottomMoreTxt;

	private View view = null, view1 = null, view2 = null, view3 = null;
	private PagerAdapter pagerAdapter = null;
	/**
	 * Time of the last back press that showed the hint. It starts at 0, so the first press always
	 * shows the hint.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// No Title Bar
		setContentView(R.layout.activity_frame);

		initView();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.FramePager);
		mMyBottomHomePageBtn = (LinearLayout) findViewById(R.id.MyBottomHomePageBtn);
		mMyBottomNewsBtn = (LinearLayout) findViewById(R.id.MyBottomNewsBtn);
		mMyBottomMyBtn = (LinearLayout) findViewById(R.id.MyBottomMyBtn);
		mMyBottomMoreBtn = (LinearLayout) findViewById(R.id.MyBottomMoreBtn);

		mMyBottomHomePageImg = (ImageView) findViewById(R.id.MyBottomHomePageImg);
		mMyBottomNewsImg = (ImageView) findViewById(R.id.MyBottomNewsImg);
		mMyBottomMyImg = (ImageView) findViewById(R.id.MyBottomMyImg);
		mMyBottomMoreImg = (ImageView) findViewById(R.id.MyBottomMoreImg);

		mMyBottomHomePageTxt = (TextView) findViewById(R.id.MyBottomHomePageTxt);
		mMyBottomNewsTxt = (TextView) findViewById(R.id.MyBottomNewsTxt);
		mMyBottomMyTxt = (TextView) findViewById(R.id.MyBottomMyTxt);
		mMyBottomMoreTxt = (TextView) findViewById(R.id.MyBottomMoreTxt);

		// Must run before setAdapter, because getCount reads list.size() and the pager asks for
		// its pages as soon as an adapter is set.
		createView();

		pagerAdapter = new PagerAdapter() {
			// 判断是否由对象生成界面
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the view from the pager but keeps it in list, so instantiateItem can add
				// the same view again later. A view still attached to a parent could not be added.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};

		mViewPager.setAdapter(pagerAdapter);

		MyBtnOnclick myclicklistener = new MyBtnOnclick();

		mMyBottomHomePageBtn.setOnClickListener(myclicklistener);
		mMyBottomNewsBtn.setOnClickListener(myclicklistener);
		mMyBottomMyBtn.setOnClickListener(myclicklistener);
		mMyBottomMoreBtn.setOnClickListener(myclicklistener);

		// Nothing here highlights page 0 at start, so the bar's first look comes from the layout
		// until a page is selected.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				initBottomBtn();
				// The tag set in createView is unboxed to an int here; a page without an Integer
				// tag would fail at this line.
				int flag = (Integer) (list.get(position).getTag()); // 获取存入标记
				if (flag == 0) {
					mMyBottomHomePageImg.setImageResource(R.drawable.main_index_homepage_pressed);
					mMyBottomHomePageTxt.setTextColor(Color.parseColor("#238605"));
				} else if (flag == 1) {
					mMyBottomNewsImg.setImageResource(R.drawable.main_index_news_pressed);
					mMyBottomNewsTxt.setTextColor(Color.parseColor("#238605"));
				} else if (flag == 2) {
					mMyBottomMyImg.setImageResource(R.drawable.main_index_my_pressed);
					mMyBottomMyTxt.setTextColor(Color.parseColor("#238605"));
				} else if (flag == 3) {
					mMyBottomMoreImg.setImageResource(R.drawable.main_index_more_pressed);
					mMyBottomMoreTxt.setTextColor(Color.parseColor("#238605"));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Maps each bottom button id to a page index. These indexes must match the order in which
	 * createView adds the views.
	 */
	private class MyBtnOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int mBtnid = v.getId();
			switch (mBtnid) {
			case R.id.MyBottomHomePageBtn:
				mViewPager.setCurrentItem(0);
				initBottomBtn();
				mMyBottomHomePageImg.setImageResource(R.drawable.main_index_homepage_pressed);
				mMyBottomHomePageTxt.setTextColor(Color.parseColor("#238605"));
				break;
			case R.id.MyBottomNewsBtn:
				mViewPager.setCurrentItem(1);
				initBottomBtn();
				mMyBottomNewsImg.setImageResource(R.drawable.main_index_news_pressed);
				mMyBottomNewsTxt.setTextColor(Color.parseColor("#238605"));
				break;
			case R.id.MyBottomMyBtn:
				mViewPager.setCurrentItem(2);
				initBottomBtn();
				mMyBottomMyImg.setImageResource(R.drawable.main_index_my_pressed);
				mMyBottomMyTxt.setTextColor(Color.parseColor("#238605"));
				break;
			case R.id.MyBottomMoreBtn:
				mViewPager.setCurrentItem(3);
				initBottomBtn();
				mMyBottomMoreImg.setImageResource(R.drawable.main_index_more_pressed);
				mMyBottomMoreTxt.setTextColor(Color.parseColor("#238605"));
				break;
			default:
				break;
			}
		}
	}

	/** 创建ActivityGroup的Activity */
	private void createView() {
		// Each activity is started under its own id string, and its decor view is used as the
		// page. The order of these four blocks gives the page indexes 0 to 3.
		Intent it = new Intent(this, HomePageActivity.class);// 首頁
		view = getLocalActivityManager().startActivity("homepage", it).getDecorView();
		view.setTag(Integer.valueOf(0));
		list.add(view);

		it = new Intent(this, InformationActivity.class);// 信息
		view1 = getLocalActivityManager().startActivity("news", it).getDecorView();
		view1.setTag(Integer.valueOf(1));
		list.add(view1);

		it = new Intent(this, MyActivity.class);//我的
		view2 = getLocalActivityManager().startActivity("my", it).getDecorView();
		view2.setTag(Integer.valueOf(2));
		list.add(view2);

		it = new Intent(this, MoreActivity.class);//更多
		view3 = getLocalActivityManager().startActivity("more", it).getDecorView();
		view3.setTag(Integer.valueOf(3));
		list.add(view3);
	}

	/**
	 * Puts all four entries back to their unpressed image and text color. Callers run it first and
	 * then mark one entry, so the entry marked last is the only one highlighted.
	 */
	private void initBottomBtn() {
		mMyBottomHomePageImg.setImageResource(R.drawable.search_bottem_homepage);
		mMyBottomNewsImg.setImageResource(R.drawable.search_bottem_news);
		mMyBottomMyImg.setImageResource(R.drawable.search_bottem_my);
		mMyBottomMoreImg.setImageResource(R.drawable.search_bottem_more);

		mMyBottomHomePageTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		mMyBottomNewsTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		mMyBottomMyTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
		mMyBottomMoreTxt.setTextColor(getResources().getColor(R.color.search_bottem_textcolor));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With the 2000 ms window: a first press at 10000 shows the hint and stores 10000. A
            // press at 11500 (gap 1500) exits, while a press at 12500 (gap 2500) would show the
            // hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling that would finish this
            // activity never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}
}
