/*
 * Displays the text of a scanned QR code, taken from the "text" extra, under a fixed title, and
 * reports page views to Umeng analytics while the screen is visible.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.QRCodeCloseListener;

@ContentView(R.layout.activity_qr_code_text)
public class QRCodeTextActivity extends BaseActivity {

    @ViewInject(R.id.qr_code_text_actionbar)
    private LinearLayout actionBar;

    @ViewInject(R.id.qr_code_text)
    private TextView qrCodeText;

    private String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // getExtras can return null; the catch then leaves text as the empty string, which is what
        // gets shown.
        try{
            text = bundle.getString("text");
        }catch (Exception e){
        }
        // INVISIBLE hides the right slot but keeps its space in the bar.
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        ((TextView)actionBar.findViewById(R.id.center_text)).setText("二维码扫描结果");
        actionBar.findViewById(R.id.left_button).setOnClickListener(new QRCodeCloseListener(this));
        qrCodeText.setText(text);
    }

    @Override protected void onResume() {
        super.onResume();
        //友盟统计代码
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        //友盟统计代码
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
