/*
 * Lets a user reset the password with a phone number and a verification code requested for it.
 * Tapping the code button checks the number, asks GetPhoneVerifyCode1024Engine for a code and
 * stores the request time under SPUtils.REGISTRATION_COUNTDOWN. refreshCountdown turns that stored
 * time into a 60-second lockout on the button, posting VerifyCountdownTask through
 * countdownHandler every second while time remains. Because the countdown is read from stored
 * wall-clock time, ticking stops in onPause and resumes correctly in onResume. Submitting checks
 * all four fields in GetChangePasswordByPhoneParams and sends them to
 * ChangePasswordByPhone1025Engine, with both requests answered through callbacks built with this
 * activity.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.engine.ChangePasswordByPhone1025Engine;
import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ChangePasswordByPhoneCallback;
import unnamed.PhoneVerifyCodeCallback;
import unnamed.VerifyCountdownTask;

@ContentView(R.layout.activity_change_password_by_phone)
public class ChangePasswordByPhoneActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.change_password_by_phone_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.change_password_by_number)
    private EditText phoneInput;
    @ViewInject(R.id.change_password_by_security_number)
    private EditText securityCodeInput;
    @ViewInject(R.id.change_password_pwd)
    private EditText passwordInput;
    @ViewInject(R.id.change_password_security_pwd)
    private EditText confirmPasswordInput;
    @ViewInject(R.id.change_password_get_security_number)
    private Button getCodeButton;
    @ViewInject(R.id.change_password_by_phone_complete)
    private Button completeButton;
    @ViewInject(R.id.register_phone_email_text)
    private TextView switchToEmailText;

    /**
     * Lockout length in milliseconds after a code request; refreshCountdown compares the elapsed
     * time against it.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    /**
     * Built while the activity is created on the main thread, so its tasks run there;
     * setCountdownActive keeps at most one tick queued on it.
     */
    private Handler countdownHandler = new Handler();

    public HttpRequestCallBack HttpCallBack_ChangePasswordByPhone = new ChangePasswordByPhoneCallback(this);
    public HttpRequestCallBack HttpCallBack_IdentifyingCode = new PhoneVerifyCodeCallback(this);

    /**
     * Static entry point for code outside this class, which cannot call the private
     * refreshCountdown directly.
     */
    public static void refreshCountdownOf(ChangePasswordByPhoneActivity activity) {
        activity.refreshCountdown();
    }

    /**
     * Exposes the private code button so code outside this class can change its state.
     */
    public static Button getCodeButton(ChangePasswordByPhoneActivity activity) {
        return activity.getCodeButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        backLayout.setOnClickListener(this);getCodeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        switchToEmailText.setOnClickListener(this);
        switchToEmailText.setText("使用注册邮箱找回密码");
    }

    /**
     * With true, drops any tick already queued before posting a new one a second later, so
     * repeated refreshes never stack ticks. With false, stores -1 as the start time and restores
     * the clickable blue button.
     */
    private void setCountdownActive(boolean active) {
        if(active) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler.postDelayed(new VerifyCountdownTask(ChangePasswordByPhoneActivity.this), 1000);
        } else {
            SPUtils.setLong(ChangePasswordByPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
            getCodeButton.setClickable(true);
            getCodeButton.setText(" 获取验证码 ");
            getCodeButton.setBackgroundResource(R.drawable.arc_blue_fill_btn_style);
        }
    }

    private void refreshCountdown() {
        long now = System.currentTimeMillis();
        long registrationCountdown = SPUtils.getLong(ChangePasswordByPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
        // Example: a stored start of -1 makes the elapsed time now + 1, far above
        // COUNTDOWN_MILLIS, so the button is reset. A request made 15,500 ms ago gives (60000 -
        // 15500) / 1000 = 44 by integer division, shown as 44 seconds.
        long countdownMillis = now - registrationCountdown;
        // An elapsed time of exactly 60,000 ms still counts as locked and shows 0 seconds; the
        // next tick resets the button.
        if(COUNTDOWN_MILLIS >= countdownMillis) {
            getCodeButton.setClickable(false);
            getCodeButton.setText(" 重获验证码(" + (COUNTDOWN_MILLIS - countdownMillis) / 1000 + "秒) ");
            getCodeButton.setBackgroundResource(R.drawable.arc_gray_fill_btn_style);
            setCountdownActive(true);
        } else {
            setCountdownActive(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_password_by_phone_back:
                MobclickAgent.onEvent(ChangePasswordByPhoneActivity.this, "AJ_4");
                finish();
                break;
            case R.id.register_phone_email_text:
                MobclickAgent.onEvent(ChangePasswordByPhoneActivity.this, "AJ_2");
                startActivity(new Intent(ChangePasswordByPhoneActivity.this, ChangePasswordByEmailActivity.class));
                break;
            case R.id.change_password_by_phone_complete:
                MobclickAgent.onEvent(ChangePasswordByPhoneActivity.this, "AJ_6");
                Map<String, Object> params = GetChangePasswordByPhoneParams();
                if(params != null){
                    ChangePasswordByPhone1025Engine.getResult(HttpCallBack_ChangePasswordByPhone, params, ChangePasswordByPhoneActivity.this);
                }
                break;
            case R.id.change_password_get_security_number:
                MobclickAgent.onEvent(ChangePasswordByPhoneActivity.this, "AJ_1");
                String phone = phoneInput.getText().toString().trim();
                if(StringUtils.isMobileNO(phone)){
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tp", phone);
                    map.put("ty", "1");
                    GetPhoneVerifyCode1024Engine.getResult(HttpCallBack_IdentifyingCode, map, ChangePasswordByPhoneActivity.this);
                    // Recording the time lets refreshCountdown work out the remaining lockout. The
                    // button text is not changed here, so the countdown only shows once
                    // refreshCountdown runs, from onResume or refreshCountdownOf.
                    SPUtils.setLong(ChangePasswordByPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, System.currentTimeMillis());

                    // Disabling the button at once blocks a second request before any countdown
                    // appears.
                    getCodeButton.setClickable(false);
                } else {
                    Toast.makeText(ChangePasswordByPhoneActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the phone, the code, the password and then the confirmation, in that order. The first
     * failure shows one message and makes the method return null. On success the map holds "tp",
     * "vc" and, under "pwd", the password encoded by DesUtils.encode.
     */
    public Map<String, Object> GetChangePasswordByPhoneParams(){
        Map<String, Object> params = new HashMap<String, Object>();
        String phone = phoneInput.getText().toString().trim();
        // Here the phone only has to be exactly 11 characters, while the code request checks
        // StringUtils.isMobileNO instead.
        if(phone != null && phone.length() == 11) {
            params.put("tp", phone);
            String code = securityCodeInput.getText().toString().trim();
            if(code != null && code.length() == 6) {
                params.put("vc", code);
                String password = passwordInput.getText().toString().trim();
                if(password != null && password.length() > 0) {
                    // A six-character password passes; one with five characters gets the
                    // minimum-length message.
                    if(password.length() < 6) {
                        ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "密码不能少于6位字符");
                        params = null;
                    } else {
                        String confirmPassword = confirmPasswordInput.getText().toString().trim();
                        if(confirmPassword != null && confirmPassword.length() > 0){
                            // Both values were trimmed before this comparison, so spaces around
                            // either one do not cause a mismatch.
                            if (confirmPassword.equals(password)) {
                                try {
                                    params.put("pwd", DesUtils.encode(password));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                params = null;
                                ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "输入的密码和确认密码不一致");
                            }
                        }else {
                            params = null;
                            ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "确认密码不能为空");
                        }
                    }
                }else {
                    params = null;
                    ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "密码不能为空");
                }
            }else {
                params = null;
                // A code of the wrong length gets a different message from an empty one; for
                // example, five digits shows the wrong-code message.
                if(code == null || code.length() ==0){
                    ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "验证码不能为空");
                }else {
                    ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "验证码错误");
                }
            }
        }else {
            params = null;
            ScreenOutput.makeShort(ChangePasswordByPhoneActivity.this, "请输入有效手机号");
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the button from the stored start time and restarts ticking if the lockout has
        // not run out, since onPause removed any queued tick.
        refreshCountdown();

        MobclickAgent.onPageStart(ChangePasswordByPhoneActivity.this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the queued tick so no countdown task runs while the screen is paused; onResume
        // starts it again.
        countdownHandler.removeCallbacksAndMessages(null);
        MobclickAgent.onPageEnd(ChangePasswordByPhoneActivity.this.getLocalClassName());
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
