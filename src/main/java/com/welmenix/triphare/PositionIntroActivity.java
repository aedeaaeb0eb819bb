/*
 * Shows a position's business time and introduction, taken from the launching Intent, and puts
 * another extra in the top bar title. Tapping the edit text forwards a serialized
 * PositionDetailModel to PositionMainEditActivity. The fields are filled once in onCreate, then
 * read by showTimeAndIntro and onClick.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.PositionDetailModel;
import com.welmenix.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_position_intro)
public class PositionIntroActivity extends BaseActivity implements View.OnClickListener{


    @ViewInject(R.id.position_intro_topbar)
    private LinearLayout topBar;
    @ViewInject(R.id.txt_business_time)
    private TextView businessTimeText;
    @ViewInject(R.id.txt_business_position_intro)
    private TextView businessIntroText;
    @ViewInject(R.id.txt_business_position_edit)
    private TextView editText;

    private String businessTime;
    private String positionIntro;
    private String positionPn;

    private PositionDetailModel positionDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        businessTime = getIntent().getStringExtra("position_time");
        positionIntro = getIntent().getStringExtra("position_intro");
        positionPn=getIntent().getStringExtra("position_pn");

        // The key "position_detail_modle" must be spelled exactly as the caller wrote it. If the
        // extra is absent, this is null and editing is disabled in onClick.
        positionDetail=(PositionDetailModel)getIntent().getSerializableExtra("position_detail_modle");

        topBar.findViewById(R.id.left_button).setOnClickListener(this);
        // INVISIBLE hides the right text but keeps its layout space, so the centered title does
        // not shift as it would with GONE.
        topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        ((TextView)topBar.findViewById(R.id.center_text)).setText(positionPn);
        editText.setOnClickListener(this);
        showTimeAndIntro();
    }

    private void showTimeAndIntro() {
        // When StringUtils.empty reports a value empty, a fixed placeholder message is shown
        // instead of a blank field.
        if(!StringUtils.empty(businessTime)){
            businessTimeText.setText(businessTime);
        }else{
            businessTimeText.setText("还没有营业时间");
        }
        if(!StringUtils.empty(positionIntro)){
            businessIntroText.setText(positionIntro);
        }else{
            businessIntroText.setText("还没有介绍");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.txt_business_position_edit:
                // Without a detail model, tapping edit does nothing.
                if(positionDetail!=null){
                    Intent it=new Intent(PositionIntroActivity.this, PositionMainEditActivity.class);
                    it.putExtra("position_detail_modle",positionDetail);
                    startActivity(it);
                }
                break;
        }
    }
}
