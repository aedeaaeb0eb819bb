/*
 * Shows a film's description, release date and running time, all read from the launching intent's
 * extras ("tg_film_dc", "tg_film_rt", "tg_film_msc"). onCreate reads the extras, sets up the top
 * bar, and then fills the three text views.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.utils.TimeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 影片信息 */
@ContentView(R.layout.activity_film_main_introduce)
public class FilmMainIntroduceActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.film_main_topbar)
    private LinearLayout topBar;

    private TextView titleText;

    @ViewInject(R.id.txt_intro)
    public TextView txtIntro;
    @ViewInject(R.id.txt_screened_time)
    public TextView txtScreenedTime;
    @ViewInject(R.id.txt_time_length)
    public TextView txtTimeLength;

    private String introduction;
    private String releaseTime;
    private String duration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TriphareApplication) getApplication()).addActivity(this);

        // With no extras the first getString throws; the exception is swallowed and all three
        // strings stay null.
        try {
            introduction = this.getIntent().getExtras().getString("tg_film_dc");
            releaseTime = this.getIntent().getExtras().getString("tg_film_rt");
            duration = this.getIntent().getExtras().getString("tg_film_msc");
        } catch (Exception e) {
        }
        initTopBar();
        fillIntroduction();
    }

    private void initTopBar(){
        titleText = (TextView) topBar.findViewById(R.id.center_text);
        topBar.findViewById(R.id.left_button).setOnClickListener(this);
        // The right button is hidden but still keeps space in the layout, and onClick ignores it.
        topBar.findViewById(R.id.right_button).setVisibility(View.INVISIBLE);
        topBar.findViewById(R.id.right_button).setOnClickListener(this);
        topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
        titleText.setText("影片信息");
    }

    private void fillIntroduction(){
        // If date formatting throws, the release date text is not set.
        try {
            txtIntro.setText(introduction==null?"":introduction);
            // The ternary binds looser than +, so a null duration shows "" and a value such as
            // "120" shows "120分钟".
            txtTimeLength.setText(duration==null?"":duration + "分钟");
            // Runs last, so the description and duration are already set when the date formatting
            // fails.
            txtScreenedTime.setText(TimeUtils.getDate4Y2M2D(releaseTime));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left button does anything: it closes the screen.
        switch (v.getId()) {
          //左上角点击返回
            case R.id.left_button:
                finish();

                break;

            default:
                break;
        }
    }

}
