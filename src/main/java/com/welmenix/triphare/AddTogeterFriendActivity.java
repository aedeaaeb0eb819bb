/*
 * Lets the user pick friends from the locally stored friend list and returns the picks to the
 * caller. The caller passes a mode in the extra type, which only changes the title, and already
 * chosen friends in friends_list; those friends are marked focused when the list is built.
 * initView drops friends with empty nicknames, assigns pinyin sort letters, sorts and binds the
 * list. A side bar jumps to a letter and a search dialog filters by nickname. Tapping rows toggles
 * their focus flag, and the complete button returns every focused friend as friends_list with
 * RESULT_OK.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.SearchFriendsAdapter;
import com.welmenix.adapter.SelectedFriendsAdapter;
import com.welmenix.controls.SideBar;
import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.util.CharacterParser;
import com.welmenix.util.PinyinComparator;
import com.welmenix.view.SearchDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_add_together_friend)
public class AddTogeterFriendActivity extends BaseActivity implements View.OnClickListener,SearchDialog.Builder.SearchDialogDelegate {

	@ViewInject(R.id.add_together_friend_cancel)
	private TextView addTogetherFriendCancel;
	
	@ViewInject(R.id.add_together_friend_complete)
	private TextView addTogetherFriendComplete;
	
	@ViewInject(R.id.add_together_friend_search_clickbar)
	private LinearLayout addTogetherFriendSearch;
	
	@ViewInject(R.id.add_together_friend_listview)
	private ListView addTogetherFriendListview;
	
	@ViewInject(R.id.add_together_friend_listview_layout)
	private FrameLayout addTogetherFriendListviewLayout;
	
	@ViewInject(R.id.add_together_friend_listview_dialog)
	private TextView addTogetherFriendListviewDialog;
	
	@ViewInject(R.id.add_together_friend_listview_sidrbar)
	private SideBar addTogetherFriendListviewSideBar;
	
	@ViewInject(R.id.add_together_friend_title)
	private TextView addTogetherFriendTitle;
	
	/**
	 * Adapter for the main list; it is only created when the database returns at least one friend.
	 */
	private SelectedFriendsAdapter selectAdapter = null;
	
	private CharacterParser characterParser = null;
	private List<FriendsInforModel> selectList = null;
	private List<FriendsInforModel> searchDataList = null;
	/**
	 * Full friend list from the database. The focus flag on each entry is the selection state
	 * shared by the list rows, the search dialog and the complete button.
	 */
	private List<FriendsInforModel> sourceDateList = null;
	private SearchDialog.Builder ibuilder;
	private PinyinComparator pinyinComparator = null;
	
	public  FriendsInforDBOperator fidbo = null;
	public  SearchFriendsAdapter   sfa   = null;
	public int pageNum = 1;
	public static final int TYPE_INVITE = 0;
	public static final int TYPE_CIRCLE = 1;
	/**
	 * Either TYPE_INVITE or TYPE_CIRCLE, starting as invite.
	 */
	public int titleType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		// getInt gives 0 (invite) when the key is absent. If there are no extras at all, the
		// exception is caught and the defaults stay.
		try{
			titleType = bundle.getInt("type");
			selectList = (List<FriendsInforModel>) bundle.getSerializable("friends_list");
			addTogetherFriendTitle.setText(titleType==TYPE_INVITE?"邀约好友":"圈出好友");
		}catch(Exception e){}		
		fidbo = new FriendsInforDBOperator(this);
		initView();
	}
	
	public void initView() {
		addTogetherFriendCancel.setOnClickListener(this);
		addTogetherFriendComplete.setOnClickListener(this);
		addTogetherFriendSearch.setOnClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		addTogetherFriendListviewSideBar.setTextView(addTogetherFriendListviewDialog);
		addTogetherFriendListviewSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = selectAdapter.getPositionForSection(s.charAt(0));
				// A position of -1 means no entry starts with this letter, so the list stays where
				// it is.
				if(position != -1){
					addTogetherFriendListview.setSelection(position);
				}
				
			}
		});
		
		addTogetherFriendListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				updateListViewItem(position);
			}
		});
		
		
		searchDataList = new ArrayList<FriendsInforModel>();
		sfa = new SearchFriendsAdapter(AddTogeterFriendActivity.this);
		
		
		sourceDateList = fidbo.queryFriendsInforByAccount();
		
		if(sourceDateList!=null&&sourceDateList.size()>0){
			for(int i=0;i<sourceDateList.size();i++){
				// Removes friends without a nickname. Stepping i back keeps the next element,
				// which has shifted into slot i, from being skipped.
				if(sourceDateList.get(i).getNn().length()==0){
					sourceDateList.remove(i);
					i--;
				}
			}
			
			if(selectList!=null&&selectList.size()>0){
				for(int i=0;i<selectList.size();i++){
					// Preselected friends are matched by fid, so the objects passed through the
					// intent need not be the same instances.
					for(int j=0;j<sourceDateList.size();j++){
						if(selectList.get(i).getFid().equals(sourceDateList.get(j).getFid())){
							sourceDateList.get(j).setFocus(true);
						}
					}
				}
			}
			
			filledData(sourceDateList);
			Collections.sort(sourceDateList, pinyinComparator);
			selectAdapter = new SelectedFriendsAdapter(AddTogeterFriendActivity.this, sourceDateList);		
			addTogetherFriendListview.setAdapter(selectAdapter);
			addTogetherFriendListviewLayout.setVisibility(View.VISIBLE);
			addTogetherFriendSearch.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_together_friend_cancel:
			finish();
			break;
		case R.id.add_together_friend_complete:
			// With no friends loaded, the activity finishes without setting a result.
			if(sourceDateList!=null&&sourceDateList.size()>0){
				List<FriendsInforModel> list = new ArrayList<FriendsInforModel>();
				for(int i=0;i<sourceDateList.size();i++){
					if(sourceDateList.get(i).getFocus()){
						list.add(sourceDateList.get(i));
					}
				}
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("friends_list", (Serializable)list);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.add_together_friend_search_clickbar:
			// The search bar is hidden while the dialog is open and shown again in onDialogCancel.
			addTogetherFriendSearch.setVisibility(View.GONE);
			ibuilder = new SearchDialog.Builder(this, sfa);
			ibuilder.create().show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key finishes the activity, so auto-repeat events
		// while the key is held go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	/**
	 * Sets each friend's sort letter from the first letter of the nickname's pinyin. A pinyin
	 * starting with z gives Z, and one starting with a digit or symbol gives #. An empty pinyin
	 * leaves the sort letter unchanged.
	 */
	private void filledData(List<FriendsInforModel> date){

		for(int i=0; i<date.size(); i++){
			String pinyin = characterParser.getSelling(date.get(i).getNn());
			if(pinyin.length()>0){
				String sortString = pinyin.substring(0, 1).toUpperCase();
				
				if(sortString.matches("[A-Z]")){
					date.get(i).setSortLetters(sortString.toUpperCase());
				}else{
					date.get(i).setSortLetters("#");
				}
			}
		}
	}

	@Override
	public void onTextChange(String text) {
		// An exact nickname match goes to the front and substring matches follow in list order:
		// for text Li, a friend named Li comes before Lily. Empty text leaves the results empty.
		searchDataList.clear();
		if(text.length()!=0){
			for(int i=0;i<sourceDateList.size();i++){
				String name = sourceDateList.get(i).getNn();
					if(name.equals(text)){
						searchDataList.add(0, sourceDateList.get(i));
					} else if(name.indexOf(text)>=0) {
						searchDataList.add(sourceDateList.get(i));
					}
			}
		}
		sfa.updateListView(searchDataList);
	}
	
	@Override
	public void onDialogCancel() {
		searchDataList.clear();
		addTogetherFriendSearch.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextClear() {

	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("AddTogeterFriendActivity"); 
	    MobclickAgent.onResume(this);   
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddTogeterFriendActivity"); 
		MobclickAgent.onPause(this);    
	}

	@Override
	public void onListViewClick(int position) {
		// Marks the tapped search result as chosen and never unchooses it. It then scrolls the
		// main list to the same object's index in the source list.
		if(searchDataList.size()==0)return;
		searchDataList.get(position).setFocus(true);
		selectAdapter.notifyDataSetChanged();
		position = sourceDateList.indexOf(searchDataList.get(position));
		addTogetherFriendListview.smoothScrollToPosition(position);	
	}
	
	/**
	 * Toggles the focus of the tapped friend and updates its icon in place; a row outside the
	 * visible range is left unchanged. The child index is the position minus the first visible
	 * position: position 12 with first visible 10 is child 2.
	 */
	private void updateListViewItem(int position){
		 int firstVisiblePosition = this.addTogetherFriendListview.getFirstVisiblePosition();  
         int lastVisiblePosition = this.addTogetherFriendListview.getLastVisiblePosition();
         if(position>=firstVisiblePosition&&position<=lastVisiblePosition){
        	 View view = addTogetherFriendListview.getChildAt(position-firstVisiblePosition);
        	 if(view.getTag() instanceof SelectedFriendsAdapter.SelectedFriendsViewHolder){
        		 SelectedFriendsAdapter.SelectedFriendsViewHolder holder = (SelectedFriendsAdapter.SelectedFriendsViewHolder) view.getTag();
        		 FriendsInforModel temp = sourceDateList.get(position);
        		 temp.setFocus(!temp.getFocus());
        		 
        		 if(temp.getFocus()){
        			 holder.selectedIcon.setBackgroundResource(R.drawable.add_together_friend_selected_focus);
        		 }else{
        			 holder.selectedIcon.setBackgroundResource(R.drawable.add_together_friend_selected);
        		 }
        	 }
         }
	}

	

}
