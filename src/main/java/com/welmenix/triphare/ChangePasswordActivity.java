/*
 * Lets the user set a new password, showing the stored account name. The old password arrives as
 * the psd extra and is sent together with the new one. onCreate registers the activity with the
 * application, reads psd and calls initView, which looks up the top-bar views and shows
 * SPUtils.USERNAME. Tapping the right top-bar text checks the two inputs, encodes both passwords
 * with DesUtils.encode and starts the request through ChangePassword1043Engine.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.ChangePassword1043Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ChangePasswordCallback;

/**
 * 此Activity是：“修改密码界面”
 */

@ContentView(R.layout.activity_change_password)
@SuppressLint("NewApi") 
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.change_password_topbar)
    private LinearLayout topBar;
    private ImageView leftButton;
    private TextView rightText;
    private TextView centerText;
    @ViewInject(R.id.change_password_account)
    private TextView accountText;
    @ViewInject(R.id.change_password_psd)
    private EditText psdInput;   
    @ViewInject(R.id.change_password_confirm_psd)
    private EditText confirmPsdInput;
    /**
     * Holds the old password from the intent. It stays "" if reading the extras throws.
     */
    public String psd = "" ;
    public HttpRequestCallBack HttpCallBack_ChangePassword = new ChangePasswordCallback(ChangePasswordActivity.this);
    
    @Override
    protected void onResume() {
        super.onResume() ;
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause() ;
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);      
        TriphareApplication application = (TriphareApplication)getApplicationContext();
        application.addActivity(ChangePasswordActivity.this);
        Bundle b = this.getIntent().getExtras();
        // Missing extras throw NullPointerException here, which is swallowed, so psd keeps "". A
        // present bundle without the key makes getString return null.
        try
        {
            psd = b.getString("psd");
		} 
        catch (Exception e)
		{
		}
        
        initView();
    }
    
    /**
     * The top-bar children are looked up inside the injected topBar, so topBar must already be set
     * when onCreate calls this.
     */
    public void initView()
    {
    	leftButton =(ImageView)topBar.findViewById(R.id.left_button);
        rightText =(TextView)topBar.findViewById(R.id.right_text);
        centerText =(TextView)topBar.findViewById(R.id.center_text);
        
        leftButton.setOnClickListener(this);
        centerText.setText("修改密码");
        rightText.setOnClickListener(this);

		accountText.setText(SPUtils.getString(ChangePasswordActivity.this,SPUtils.USERNAME,""));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {                      
            case R.id.left_button://返回按钮 
                finish();
                break;
            
            case R.id.right_text:
                // The input is not trimmed, so spaces count toward the length limits.
                String password1 = psdInput.getText().toString();
                String confirmPassword = confirmPsdInput.getText().toString();

                //密码输入位数判断
                if(password1.equals(confirmPassword)){
                    if(password1.length() < 6 || confirmPassword.length() < 6  ){
                        ScreenOutput.makeShort(this,"更改密码不能小于6位");
                        break;
                    }
                    if(password1.length() > 16 || confirmPassword.length() > 16 ){
                        ScreenOutput.makeShort(this,"更改密码不能大于16位");
                        break;
                    }
                }else{
                    ScreenOutput.makeShort(this,"两次密码输入不相同");
                    break;
                }

                Map<String, Object> param=new HashMap<String,Object>();
                // The op value is fixed at "1" for this screen.
                param.put("op","1") ;
                // If encoding throws, the stack trace is printed and no request is sent; the user
                // sees no toast.
                try {
                    param.put("old", DesUtils.encode(psd)) ;
                    param.put("new",DesUtils.encode(password1)) ;
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
                HttpManagerDetail httpManagerResult = ChangePassword1043Engine.getResult(HttpCallBack_ChangePassword, param, ChangePasswordActivity.this) ;
                // Any nonzero code from the engine shows the toast_no_internet string. Code 0
                // shows nothing here.
                if(0 != httpManagerResult.getHttpCode())
                {
                    ScreenOutput.makeShort(ChangePasswordActivity.this,R.string.toast_no_internet);
                }
                break;
            default:
                break;
        }
    }
}
