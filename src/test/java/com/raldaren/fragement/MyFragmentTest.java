package com.raldaren.fragement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldaren.mas96345_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void eachFragmentShowsItsNavigationBackground() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment two = new MyFragmenttwo(host);
        Fragment three = new MyFragmentthree(host);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, two).add(android.R.id.content, three).commit();
        host.getSupportFragmentManager().executePendingTransactions();

        View twoShown = two.getView().findViewById(R.id.Fragment01Linear);
        assertEquals(R.drawable.navigation_2, shadowOf(twoShown.getBackground()).getCreatedFromResId());
        View threeShown = three.getView().findViewById(R.id.Fragment01Linear);
        assertEquals(R.drawable.navigation_3, shadowOf(threeShown.getBackground()).getCreatedFromResId());
    }
}
