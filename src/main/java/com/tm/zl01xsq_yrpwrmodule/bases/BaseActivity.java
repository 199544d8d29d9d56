package com.tm.zl01xsq_yrpwrmodule.bases;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tm.zl01xsq_yrpwrmodule.R;

/**
 * The module's screens, whose layouts hold a title bar: the back image iv_title_left and the title
 * text tv_title.
 */
public class BaseActivity extends AppCompatActivity {

    public void setMyTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public ImageView getIvTitleLeft() {
        return findViewById(R.id.iv_title_left);
    }
}
