/*
 * Lets a user ask for a password reset by email. onCreate registers the activity with the
 * application and sends the back, switch and submit clicks to onClick. The submit path checks the
 * typed address through getChangePasswordByEmailParams before passing it to
 * ChangePasswordByEmail1026Engine. The reply comes back through
 * HttpCallBack_ChangePasswordByEmail, which is built with this activity, and result-code events on
 * the Otto bus reach onResultDataCodeEvent. onResume and onPause mark the page's start and end for
 * MobclickAgent analytics.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.ChangePasswordByEmail1026Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ChangePasswordByEmailCallback;

@ContentView(R.layout.activity_change_password_by_email)
public class ChangePasswordByEmailActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.change_password_by_email_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.change_password_email)
    private EditText emailInput;
    @ViewInject(R.id.change_password_complete)
    private Button completeButton;
    @ViewInject(R.id.register_email_phone_text)
    private TextView switchToPhoneText;

    /**
     * Created once per activity instance and passed to the engine on every submit, so each
     * response goes to a callback tied to this screen.
     */
    public HttpRequestCallBack HttpCallBack_ChangePasswordByEmail = new ChangePasswordByEmailCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        backLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        switchToPhoneText.setOnClickListener(this);
        switchToPhoneText.setText("使用注册手机号找回密码");
    }

    /**
     * Returns a map holding the trimmed address under "em". It returns null instead, after a short
     * message, when the field is empty or the whole trimmed string does not match
     * StringUtils.pattern, so callers must treat null as "send nothing".
     */
    public Map<String, Object> getChangePasswordByEmailParams(){
        Map<String, Object> params = new HashMap<String, Object>();
        String email = emailInput.getText().toString().trim();
        if(email != null && email.length() != 0) {
            if (StringUtils.pattern.matcher(email).matches()) {
                params.put("em", email);
            }else {
                ScreenOutput.makeShort(ChangePasswordByEmailActivity.this, "你输入的是个错误的邮箱");
                params = null;
            }
        }else {
            ScreenOutput.makeShort(ChangePasswordByEmailActivity.this, "请填写邮箱地址");
            params = null;
        }
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_password_by_email_back:
                MobclickAgent.onEvent(ChangePasswordByEmailActivity.this, "AJ_5");
                ((TriphareApplication) getApplicationContext()).removeActivity(2);
                break;
            case R.id.register_email_phone_text:
                MobclickAgent.onEvent(ChangePasswordByEmailActivity.this, "AJ_4");
                // Closing this screen returns to the activity that started it, such as the phone
                // reset screen, which opens this one.
                finish();
                break;
            case R.id.change_password_complete:
                MobclickAgent.onEvent(ChangePasswordByEmailActivity.this, "AJ_3");
                Map<String, Object> params = getChangePasswordByEmailParams();
                // A null map means the check has already told the user what is wrong, so no
                // request is made.
                if(params != null) {
                    ChangePasswordByEmail1026Engine.getResult(HttpCallBack_ChangePasswordByEmail, params, ChangePasswordByEmailActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ChangePasswordByEmailActivity.this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ChangePasswordByEmailActivity.this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * Annotated here so the Otto bus delivers ResultDataCodeEvent to this activity; all handling
     * is left to BaseActivity.
     */
    @Override
    @Subscribe
    public void onResultDataCodeEvent(ResultDataCodeEvent event){
        super.onResultDataCodeEvent(event);
    }
}
