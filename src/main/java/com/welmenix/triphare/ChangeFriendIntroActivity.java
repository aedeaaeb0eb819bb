/*
 * Edits one profile field, chosen by the FRIEND_INTRO_TYPE extra and prefilled from
 * FRIEND_INTRO_DATA. onCreate reads the extras and wires the top bar and delete button. It then
 * lets setupEditorForType pick the title, hint and editor, and only after that attaches the length
 * watchers. Tapping the right top-bar text asks getFriendIntroParams for a map holding the field's
 * request key. The map is sent through ChangeUserInfor1042Engine only when it is not empty. The
 * editors, introType, MAXNAMELENGTH and handler are public, so objects outside the class can reach
 * them.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.FriendIntroResultHandler;
import unnamed.NicknameInputWatcher;
import unnamed.NicknameLengthWatcher;
import unnamed.SignatureLengthWatcher;
import unnamed.FriendIntroSaveCallback;

@ContentView(R.layout.activity_change_friend_intro)
public class ChangeFriendIntroActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * These type codes are matched in both setupEditorForType and getFriendIntroParams. ADDRESS
     * (7) has a case in neither, so it shows no editor, produces an empty map and sends nothing.
     */
    public static final int NIKE_NAME=1;
    public static final int SIGNATURE_NAME=2;
    public static final int PROFESSION=3;
    public static final int SCHOOL=4;
    public static final int COMPANY=5;
    public static final int INTEREST=6;
    public static final int ADDRESS=7;
    
    @ViewInject(R.id.friend_intro_normal_editor_layout)//普通的
    private LinearLayout normalEditorLayout;
    
    @ViewInject(R.id.friend_infor_normal_editor)//普通的
    public EditText normalEditor;
    
    @ViewInject(R.id.friend_infor_normal_delete)//删除按钮
    private ImageView normalDeleteButton;

    @ViewInject(R.id.friend_intro_max_editor_layout)//长型的
    private LinearLayout maxEditorLayout;
    
    @ViewInject(R.id.friend_infor_max_editor)
    public EditText maxEditor;
    
    @ViewInject(R.id.change_friend_topbar)
    private LinearLayout topBar;
    /**
     * Found inside topBar in onCreate instead of being injected; it must be set before
     * setupEditorForType, which writes the title.
     */
    private TextView titleText;
    //返回值处理
    public String resultData="";
    /**
     * Defaults to 30. The nickname case lowers it to 16 in setupEditorForType, before the length
     * watchers are attached in onCreate.
     */
    public int MAXNAMELENGTH=30;
    public static final int HANDLER_WITH_RESULT =1;
    
    public int introType;
    private String introData;
    
    /**
     * FriendIntroResultHandler is passed as the Handler.Callback, so messages sent to this handler
     * are given to it on the thread that created the activity.
     */
    public Handler handler = new Handler(new FriendIntroResultHandler(ChangeFriendIntroActivity.this));

    public HttpRequestCallBack HttpCallBack_ChangeFriendIntro = new FriendIntroSaveCallback(ChangeFriendIntroActivity.this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The extras must be present. If FRIEND_INTRO_TYPE is absent, Bundle.getInt returns 0,
        // which matches no case, so no editor layout is made visible.
        Bundle b=this.getIntent().getExtras(); 
        introType=b.getInt("FRIEND_INTRO_TYPE");
        introData=b.getString("FRIEND_INTRO_DATA");
        titleText=(TextView)topBar.findViewById(R.id.center_text);
        titleText.setText("个人信息");
        topBar.findViewById(R.id.left_button).setOnClickListener(ChangeFriendIntroActivity.this);
        topBar.findViewById(R.id.right_text).setOnClickListener(ChangeFriendIntroActivity.this);
        
        normalDeleteButton.setOnClickListener(ChangeFriendIntroActivity.this);
        
        // Runs before the addTextChangedListener calls below, so the setText prefill inside it
        // does not fire those watchers.
        setupEditorForType() ;
        
        // Both watchers are attached no matter which field is edited; only the visible editor
        // receives typing.
        normalEditor.addTextChangedListener(new NicknameLengthWatcher(ChangeFriendIntroActivity.this));
        maxEditor.addTextChangedListener(new SignatureLengthWatcher(ChangeFriendIntroActivity.this));
    }

	/**
	 * Signature uses the long maxEditor; every other handled type uses the single-line
	 * normalEditor. Unmatched types change nothing, so the title stays 个人信息.
	 */
	private void setupEditorForType()
	{
        switch (introType)
        {
        case NIKE_NAME://昵称
			MAXNAMELENGTH=16;
        	titleText.setText("昵称");
        	normalEditorLayout.setVisibility(View.VISIBLE);
        	normalEditor.setText(introData);
        	normalEditor.setHint("写下你的昵称");
        	// The nickname case alone gets this extra watcher. It is attached after setText, so
        	// the prefilled nickname does not trigger it.
        	normalEditor.addTextChangedListener(new NicknameInputWatcher(ChangeFriendIntroActivity.this));
        	break;
        	
		case SIGNATURE_NAME://签名
			titleText.setText("个性签名");
			maxEditor.setHint("写下你的个性签名");
			maxEditorLayout.setVisibility(View.VISIBLE);
			maxEditor.setText(introData);
			break;
			
		case PROFESSION://职业
			titleText.setText("职业");
			normalEditor.setHint("写下你的职业");
			normalEditorLayout.setVisibility(View.VISIBLE);
			normalEditor.setText(introData);
			break;
			
		case SCHOOL://学校
			titleText.setText("学校");
			normalEditor.setHint("写下你的学校");
			normalEditorLayout.setVisibility(View.VISIBLE);
			normalEditor.setText(introData);
			break;
			
		case COMPANY://公司
			titleText.setText("公司");
			normalEditor.setHint("写下你的公司");
			normalEditorLayout.setVisibility(View.VISIBLE);
			normalEditor.setText(introData);
			break;
			
		case INTEREST://爱好
			titleText.setText("爱好");
			normalEditor.setHint("写下你的兴趣爱好");
			normalEditorLayout.setVisibility(View.VISIBLE);
			normalEditor.setText(introData);
			break;
			
		default:
			break;
		}
	}
    
    /**
     * Each handled type adds at most one trimmed value under its own key: nn, sg, job, sc, cp or
     * hb. For example, a nickname of "  Tom  " gives {"nn": "Tom"}. Blank input shows a toast and
     * leaves the map empty.
     */
    public Map<String, Object> getFriendIntroParams()
    {
    	Map<String, Object> map = new HashMap<String, Object>();
        switch (introType)
        {
        case NIKE_NAME://昵称
        	// Emptiness is tested on the trimmed text, so input made only of whitespace counts as
        	// blank.
        	if(!(StringUtils.empty(normalEditor.getText().toString().trim())))
        	{
        		map.put("nn", normalEditor.getText().toString().trim());		
        	}
        	else
        	{
        		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入昵称");
        	}
        	break;
        	    	
		case SIGNATURE_NAME://签名
	    	if(!(StringUtils.empty(maxEditor.getText().toString().trim())))
	    	{
	    		map.put("sg", maxEditor.getText().toString().trim());		
	    	}
	    	else
	    	{
	    		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入个性签名");
	    	}
			break;
			
		case PROFESSION://职业
        	if(!(StringUtils.empty(normalEditor.getText().toString().trim())))
        	{
        		map.put("job", normalEditor.getText().toString().trim());		
        	}
        	else
        	{
        		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入职业");
        	}
			break;
			
		case SCHOOL://学校
        	if(!(StringUtils.empty(normalEditor.getText().toString().trim())))
        	{
        		map.put("sc", normalEditor.getText().toString().trim());		
        	}
        	else
        	{
        		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入学校");
        	}
			break;
			
		case COMPANY://公司
        	if(!(StringUtils.empty(normalEditor.getText().toString().trim())))
        	{
        		map.put("cp", normalEditor.getText().toString().trim());		
        	}
        	else
        	{
        		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入公司");
        	}
			break;
			
		case INTEREST://爱好
        	if(!(StringUtils.empty(normalEditor.getText().toString().trim())))
        	{
        		map.put("hb", normalEditor.getText().toString().trim());		
        	}
        	else
        	{
        		ScreenOutput.makeShort(ChangeFriendIntroActivity.this, "请输入兴趣爱好");
        	}
			break;
			
		default:
			break;
		}
    	
        return map;
    }
    
    
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_button://返回按钮 
			finish();
			break;
			
		case R.id.right_text:             
			//执行修改命令
			Map<String, Object> paramsMap=getFriendIntroParams() ;					
			// An empty map covers both blank input, where a toast was already shown, and types
			// with no case.
			if(!paramsMap.isEmpty())
			{		
				ChangeUserInfor1042Engine.getResult(HttpCallBack_ChangeFriendIntro, paramsMap, ChangeFriendIntroActivity.this) ;					
			} 
			break;
			
		case R.id.friend_infor_normal_delete:
			// Only normalEditor is cleared, because the delete button belongs to the normal editor
			// layout.
			normalEditor.getText().clear();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent resultDataCodeEvent)//接收来自网络的错误代码
	{
		// Passes the event straight to BaseActivity without handling it here.
		super.onResultDataCodeEvent(resultDataCodeEvent) ;	
	}
    
    @Override
    protected void onResume() 
    {
        super.onResume() ;
        // The page start/end and resume/pause analytics calls are paired across onResume and
        // onPause, keyed by the local class name.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause() ;  
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
