/*
 * Shows a report screen with five reason options, one of which is chosen at a time. The choice is
 * held in type, starting at 1. Each tap swaps the check and uncheck images through Glide so that
 * exactly one option shows as checked. Submitting passes type and the text of the fifth option's
 * field to the presenter. The screen reads the reported note's id from the "noteid" intent extra
 * and closes through toFinish.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;

public class ReportActivity extends BaseActivity implements Contract.ViewI,View.OnClickListener  {

    /**
     * The check indicators for the five options, in order; onClick reloads all five on every
     * selection.
     */
    private ImageView ivReportOne;
    private ImageView ivReportTwo;
    private ImageView ivReportThree;
    private ImageView ivReportFour;
    private ImageView ivReportFive;
    /**
     * This is the free-text field of option five; its text is sent with every submission, whatever
     * type is chosen.
     */
    private EditText etReportFive;
    private Presenter presenter;

    /**
     * 举报类型，取值 1~5
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_report_activity);
        setMyTitle("举报");

        presenter=new Presenter(this);
        // Set before any tap, so submitting right away reports type 1.
        type=1;
        initView();
    }

    private void initView(){
        ivReportOne = findViewById(R.id.iv_report_one);
        LinearLayout llReportOne = findViewById(R.id.ll_report_one);

        ivReportTwo = findViewById(R.id.iv_report_two);
        LinearLayout llReportTwo = findViewById(R.id.ll_report_two);

        ivReportThree = findViewById(R.id.iv_report_three);
        LinearLayout llReportThree = findViewById(R.id.ll_report_three);

        ivReportFour = findViewById(R.id.iv_report_four);
        LinearLayout llReportFour = findViewById(R.id.ll_report_four);

        ivReportFive = findViewById(R.id.iv_report_five);
        etReportFive = findViewById(R.id.et_report_five);
        LinearLayout llReportFive = findViewById(R.id.ll_report_five);

        TextView tv_report_btn = findViewById(R.id.tv_report_btn);

        // The title's left icon, the five rows, the edit text and the submit button all share one
        // listener, which sorts them by view id.
        getIvTitleLeft().setOnClickListener(this);
        llReportOne.setOnClickListener(this);
        llReportTwo.setOnClickListener(this);
        llReportThree.setOnClickListener(this);
        llReportFour.setOnClickListener(this);
        llReportFive.setOnClickListener(this);
        // Tapping the text field also selects option five, so typing a reason selects that option.
        etReportFive.setOnClickListener(this);
        tv_report_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_title_left){
            finish();
        }else if (v.getId()==R.id.ll_report_one){
            type=1;
            // Each selection branch loads the check image into its own indicator and the uncheck
            // image into the other four, so only one ever shows as checked.
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        }else if (v.getId()==R.id.ll_report_two){
            type=2;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        }else if (v.getId()==R.id.ll_report_three){
            type=3;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        }else if (v.getId()==R.id.ll_report_four){
            type=4;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFive);
        }else if (v.getId()==R.id.ll_report_five || v.getId()==R.id.et_report_five){
            type=5;
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportOne);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportTwo);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportThree);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_uncheck).into(ivReportFour);
            Glide.with(this).load(R.drawable.zl01xsq_yrpwr_pic_report_check).into(ivReportFive);
        }else if (v.getId()==R.id.tv_report_btn){
            // Example: with type 2 and text typed in the field, both 2 and that text are passed to
            // the presenter.
            presenter.setClick(type,etReportFive.getText().toString());
        }
    }

    @Override
    public String getNoteid() {
        // Returns null if the activity was started without a "noteid" extra.
        return getIntent().getStringExtra("noteid");
    }

    @Override
    public void toFinish() {
        // This view-interface hook only closes the activity.
        finish();
    }


}
