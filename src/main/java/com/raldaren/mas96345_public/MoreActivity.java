/*
 * Inflates the more page layout in a window with no title bar and does nothing else.
 */
package com.raldaren.mas96345_public;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 更多: the fourth page of FrameActivity.
 */
public class MoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more);
    }
}
