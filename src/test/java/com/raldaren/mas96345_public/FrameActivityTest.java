/*
 * Starts FrameActivity in Robolectric from the package's launch intent and checks its four pages.
 * The pages sit in a ViewPager and are child activities kept by the LocalActivityManager under the
 * keys homepage, news, my and more. The tests cover the bottom bar, whose image and text mark the
 * current page, and the consumed first back press. They also cover the buttons on the my page, of
 * which only login starts an activity.
 */
package com.raldaren.mas96345_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /**
     * The four arrays are parallel and indexed by page position 0 to 3, so entry i of each belongs
     * to the same bottom button.
     */
    private static final int[] IMGS = { R.id.MyBottomHomePageImg, R.id.MyBottomNewsImg,
            R.id.MyBottomMyImg, R.id.MyBottomMoreImg };
    private static final int[] TXTS = { R.id.MyBottomHomePageTxt, R.id.MyBottomNewsTxt,
            R.id.MyBottomMyTxt, R.id.MyBottomMoreTxt };
    private static final int[] PRESSED = { R.drawable.main_index_homepage_pressed,
            R.drawable.main_index_news_pressed, R.drawable.main_index_my_pressed,
            R.drawable.main_index_more_pressed };
    private static final int[] NORMAL = { R.drawable.search_bottem_homepage,
            R.drawable.search_bottem_news, R.drawable.search_bottem_my, R.drawable.search_bottem_more };

    private FrameActivity frame;
    private ViewPager pager;

    @Before
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldaren.mas96345_public");
        // Runs before each test, so every test gets a fresh, attached and visible activity with
        // page 0 current.
        frame = Robolectric.buildActivity(FrameActivity.class, intent).setup().visible().get();
        pager = (ViewPager) frame.findViewById(R.id.FramePager);
    }

    /** Only the bottom button of the given page has its pressed image and green text. */
    private void assertSelected(int page) {
        // For page 2, index 2 must show PRESSED[2] and the fixed green, while indexes 0, 1 and 3
        // show NORMAL and this resource color.
        int normalColor = frame.getResources().getColor(R.color.search_bottem_textcolor);
        for (int i = 0; i < 4; i++) {
            ImageView img = (ImageView) frame.findViewById(IMGS[i]);
            TextView txt = (TextView) frame.findViewById(TXTS[i]);
            assertEquals(i == page ? PRESSED[i] : NORMAL[i],
                    shadowOf(img.getDrawable()).getCreatedFromResId());
            assertEquals(i == page ? Color.parseColor("#238605") : normalColor, txt.getCurrentTextColor());
        }
    }

    @Test
    public void showsFourChildPagesWithHomeSelected() {
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(frame.getLocalActivityManager().getActivity("homepage") instanceof HomePageActivity);
        assertTrue(frame.getLocalActivityManager().getActivity("news") instanceof InformationActivity);
        assertTrue(frame.getLocalActivityManager().getActivity("my") instanceof MyActivity);
        assertTrue(frame.getLocalActivityManager().getActivity("more") instanceof MoreActivity);
        assertSelected(0);
    }

    @Test
    public void bottomButtonAndSwipeSwitchPages() {
        // The third button selects item 2; setting item 3 directly then shows the bar also follows
        // page changes not made by its buttons.
        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertSelected(2);

        pager.setCurrentItem(3);
        assertSelected(3);
    }

    @Test
    public void firstBackShowsHintAndIsConsumed() {
        // A true result means the first back press is consumed and shows the hint instead of
        // leaving the activity.
        assertTrue(frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPageLoginStartsLoginActivityAndRegisterNothing() {
        // Register and the info list entry must start nothing, so the next started activity is
        // still null before login is clicked.
        Activity my = frame.getLocalActivityManager().getActivity("my");
        my.findViewById(R.id.My_register).performClick();
        my.findViewById(R.id.My_list_info).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        my.findViewById(R.id.My_login).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Building LoginActivity from the started intent checks that its first content child is a
        // TextView with the expected title.
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ViewGroup content = (ViewGroup) login.findViewById(android.R.id.content);
        assertEquals("登录", ((TextView) content.getChildAt(0)).getText());
    }
}
