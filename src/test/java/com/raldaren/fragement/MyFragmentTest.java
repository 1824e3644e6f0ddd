/*
 * Checks in Robolectric that MyFragmenttwo and MyFragmentthree each give the view Fragment01Linear
 * its own navigation drawable as background. The check runs once after the fragments are added to
 * a plain FragmentActivity and again after that activity is recreated. After recreation the
 * fragments are looked up again by tag.
 */
package com.raldaren.fragement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.raldaren.mas96345_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void eachFragmentShowsItsNavigationBackgroundAlsoAfterRecreation() {
        // setup() takes the host through create, start and resume, so added fragments get their
        // views at once.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MyFragmenttwo(host), "two")
                .add(android.R.id.content, new MyFragmentthree(host), "three").commit();
        // commit() only schedules the transaction; running it now makes the fragment views exist
        // before they are read.
        host.getSupportFragmentManager().executePendingTransactions();
        assertBackgrounds(host.getSupportFragmentManager());

        // Recreation replaces the activity, so the manager is fetched again from controller.get()
        // instead of reusing host.
        controller.recreate();
        assertBackgrounds(controller.get().getSupportFragmentManager());
    }

    private static void assertBackgrounds(FragmentManager manager) {
        assertEquals(R.drawable.navigation_2, background(manager.findFragmentByTag("two")));
        assertEquals(R.drawable.navigation_3, background(manager.findFragmentByTag("three")));
    }

    private static int background(Fragment fragment) {
        View shown = fragment.getView().findViewById(R.id.Fragment01Linear);
        // getCreatedFromResId gives the drawable resource the background was inflated from, so ids
        // are compared instead of images.
        return shadowOf(shown.getBackground()).getCreatedFromResId();
    }
}
