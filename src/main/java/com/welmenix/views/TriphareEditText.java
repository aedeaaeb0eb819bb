/*
 * Keeps user-typed text followed by a generated label suffix (friends, location, thing) in one
 * EditText. setLabelString stores the three parts, and updateLabelString adds connector words to
 * them, cuts the old suffix off using labelLength, appends the new one and bolds the names through
 * the create*Label helpers. onSelectionChanged keeps the caret out of the suffix and turns a tap
 * inside it into an offset for clickLabelString. clickLabelString picks the label type from the
 * stored lengths and reports it through clickLabelType to the listener. After an update, the three
 * label fields together hold exactly the appended suffix, which getTextString and the click logic
 * depend on.
 */
package com.welmenix.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welmenix.model.UserInforModel;
import com.welmenix.utils.LabelUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

import unnamed.TextLockResetHandler;

public class TriphareEditText extends EditText {

	/**
	 * Receives the label type on a tap inside the suffix; while null, taps only move the caret.
	 */
	public onClickTriphareEditTextLabelListener labelListener = null;
	
	public static final int FRIENDS_LABEL = 0;
	public static final int LOCATION_LABEL = 1;
	public static final int THING_LABEL = 2;
	
	/**
	 * After updateLabelString each field holds its part of the suffix, connector words included,
	 * so their summed length equals the suffix length that getTextString and onSelectionChanged
	 * subtract.
	 */
	public String friendsLabelString = "";
	public String locationLabelString = "";
	public String thingLabelString = "";
	
	/**
	 * Length of the suffix last appended; updateLabelString subtracts it from the text length to
	 * find where user text ends, so it must stay in step with the shown text. Zero means no
	 * suffix.
	 */
	public int labelLength = 0;
	
	/**
	 * Pixel height from ascent to descent of the current paint, truncated to int.
	 */
	public int fontHeight = 0;
	
	/**
	 * Font top minus ascent; top lies at or above ascent, so this is zero or negative.
	 */
	public int iconTopY = 0;

	public TriphareEditText(Context context) {
		this(context,null);
		init();
	}
	
	public TriphareEditText(Context context,AttributeSet attrs) {
		this(context,attrs,android.R.attr.editTextStyle);
		init();
	}
	
	public TriphareEditText(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init();
    }
	
	/**
	 * Set when a label click is reported; while true, clickLabelType notifies no one.
	 */
	public boolean isLock = false;
	public void init(){
		
		TextPaint paint = getPaint();
		Paint.FontMetrics metrics = paint.getFontMetrics();
		fontHeight = (int) Math.abs(metrics.ascent - metrics.descent);
		
		iconTopY = (int) (metrics.top - metrics.ascent);
	}
	
	public void setOnClickTriphareEditTextLabelListener(onClickTriphareEditTextLabelListener l){
		labelListener = l;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
	}
	
	public void setTextString(String text) {
	}
	/**
	 * 获取没有标签的文本
	 */
	public String getTextString() {
		// Example: "hello" with only location 公园 shows "hello -在 公园", length 11; the location
		// field " -在 公园" has length 6, so 11-6=5 leaves "hello". If the fields are longer than the
		// text, substring throws.
		return getText().toString().substring(0, getText().toString().length() - friendsLabelString.length() - locationLabelString.length() - thingLabelString.length());
	}
	
	/**
	 * 设置标签并刷新显示
	 */
	public void setLabelString(List<UserInforModel> friendsList,String locationLabel,String thingLabel, boolean isThinking) {
		// Raw parts are stored here; updateLabelString then rewrites the fields with their
		// connector words.
		friendsLabelString = LabelUtils.getNotesFriendsString(friendsList);
		locationLabelString = locationLabel;
		thingLabelString = thingLabel;
		
		updateLabelString(isThinking);
	}
	
	/**
	 * 刷新带标签的文本（替换原有标签并加粗标签内容）
	 */
	public void updateLabelString(boolean isThinking){
		// Each branch handles one combination of present parts, appends them in
		// friends-location-thing order, and offsets each span by the lengths of the parts before
		// it.
		if(friendsLabelString.length() > 0 && locationLabelString.length()>0 && thingLabelString.length()>0 ){//三个都有
			
			// Connectors are written back into the fields, so a second call without a fresh
			// setLabelString would prefix them again.
			locationLabelString = " 在 "+locationLabelString;
			thingLabelString = " "+thingLabelString;
			// Example: text "hello 在 公园" with labelLength 5 gives selection 5, so "hello" is kept
			// and the old suffix dropped.
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = friendsLabelString.length()+locationLabelString.length()+thingLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+friendsLabelString+locationLabelString+thingLabelString);
			createFriendsLabel(spanTxt,friendsLabelString,selection,false);
			createLocationLabel(spanTxt,locationLabelString,selection+friendsLabelString.length());
			createThingLabel(spanTxt,thingLabelString,selection+friendsLabelString.length()+locationLabelString.length());
			
			setText(spanTxt);
			
		}else if(friendsLabelString.length() > 0 && locationLabelString.length()>0 && thingLabelString.length()==0 ){//无事
			
			locationLabelString = " 在 "+locationLabelString;
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = friendsLabelString.length()+locationLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+friendsLabelString+locationLabelString);
			createFriendsLabel(spanTxt,friendsLabelString,selection,false);
			createLocationLabel(spanTxt,locationLabelString,selection+friendsLabelString.length());
			
			setText(spanTxt);
			
		}else if(friendsLabelString.length() > 0 && thingLabelString.length()==0 && thingLabelString.length()==0 ){//无地点无事
			
			// Appending " 在一起" adds one space-separated piece, which is why createFriendsLabel is
			// told has5Type here.
			friendsLabelString = friendsLabelString + " 在一起";
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = friendsLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+friendsLabelString);
			createFriendsLabel(spanTxt,friendsLabelString,selection,true);
			
			setText(spanTxt);
			
			
		}else if(friendsLabelString.length()==0 && locationLabelString.length() > 0 && thingLabelString.length()>0){//无好友
			
			locationLabelString = " -在 "+locationLabelString;
			thingLabelString = " "+thingLabelString;
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = locationLabelString.length()+thingLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+locationLabelString+thingLabelString);
			createLocationLabel(spanTxt,locationLabelString,selection);
			createThingLabel(spanTxt,thingLabelString,selection+locationLabelString.length());
			
			setText(spanTxt);
			
		}else if(friendsLabelString.length()==0 && locationLabelString.length() ==0 && thingLabelString.length()>0){//无好友无地点
			// isThinking only chooses the verb in front of the thing.
			thingLabelString = (isThinking?" -想 ":" -在 ")+thingLabelString;
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = thingLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+thingLabelString);
			createThingLabel(spanTxt,thingLabelString,selection);
			setText(spanTxt);
			
		}else if(friendsLabelString.length()>0  &&locationLabelString.length() ==0 && thingLabelString.length()>0){//无地点
			thingLabelString = " 在 "+thingLabelString;
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = friendsLabelString.length()+thingLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+friendsLabelString+thingLabelString);
			createFriendsLabel(spanTxt,friendsLabelString,selection,false);
			createThingLabel(spanTxt,thingLabelString,selection+friendsLabelString.length());
			
			setText(spanTxt);
			
		}else if(friendsLabelString.length()==0 && locationLabelString.length() > 0 && thingLabelString.length()==0){//无好友无事
			locationLabelString = " -在 "+locationLabelString;
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = locationLabelString.length();
			SpannableString spanTxt = new SpannableString(beforeChangLabelString+locationLabelString);
			createLocationLabel(spanTxt,locationLabelString,selection);
			setText(spanTxt);
			
		}
		else if(friendsLabelString.length()==0 && locationLabelString.length()==0 && thingLabelString.length()==0){//无好友无地点无事
			
			// With no parts, the old suffix is removed and labelLength resets so the next update
			// keeps the whole text.
			int selection = getText().length()-labelLength;
			String beforeChangLabelString = getText().toString().substring(0, selection);
			labelLength = 0;
			SpannableString spanTxt = new SpannableString(beforeChangLabelString);
			setText(spanTxt);
			
		}
	}
	/**
	 * 将好友标签中的名字设为粗体
	 */
	public void createFriendsLabel(SpannableString spanTxt,String label,int selection,boolean has5Type){
		// The label is split on single spaces, which keeps a leading empty piece and drops
		// trailing ones. Bold starts four characters into the label and spans the third piece;
		// with the larger count a second range starts three characters after the first ends and
		// spans the fifth piece. Any other count adds no span.
		String[] labels;
		if(label.length()>0){
			if(has5Type){
				
				// Counts are one higher than in the other branch because of the appended " 在一起"
				// piece.
				labels = label.split(" ");
				if(labels.length==4){
					// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from turning bold.
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4, selection+4+labels[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if(labels.length==6){
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4, selection+4+labels[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4+labels[2].length()+3, selection+4+labels[2].length()+3+labels[4].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			}else{
				
				labels = label.split(" ");
				ScreenOutput.logI("labels length "+labels.length);
				if(labels.length==3){
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4, selection+4+labels[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if(labels.length==5){
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4, selection+4+labels[2].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+4+labels[2].length()+3, selection+4+labels[2].length()+3+labels[4].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			}
		}
	}
	public void createLocationLabel(SpannableString spanTxt,String label,int selection){
		String[] labels;
		if(label.length()>0){
			// Trace: " 在 X" splits to ["", "在", "X"], so bold starts at selection+1+1+1 =
			// selection+3, the X; " -在 X" starts at selection+4. With exactly four pieces the
			// start moves one character further.
			labels = label.split(" ");
			if(labels.length==4){
				// EXCLUSIVE_INCLUSIVE lets characters inserted at the range end take the bold.
				spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+1+labels[1].length()+2, selection+label.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
				
			}else{
				spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+1+labels[1].length()+1, selection+label.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
				
			}
		}	
	}
	public void createThingLabel(SpannableString spanTxt,String label,int selection){
		String[] labels;
		if(label.length()>0){
			labels = label.split(" ");
			// For " X" piece 0 is empty, and bold starts at selection+1. For " -想 X" bold starts
			// after the verb, at X.
			if(labels.length>2 && labels[1].startsWith("-")){
				// Trace: " -想 X" gives 1+2+1, so bold starts at selection+4, on X.
				spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+1+labels[1].length()+1, selection+label.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
			}else if(labels[1].length()>1){
				spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+1+labels[0].length(), selection+label.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
			}else{
				spanTxt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), selection+1+labels[1].length(), selection+label.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} 
	}
	
	/**
	 * 判断点击的标签类型：0为好友，1为地点，2为事件
	 * @param offset 点击位置相对于标签起始处的偏移
	 */
	public void clickLabelString(int offset){
		// Offsets below 3 are ignored. Example: friends length 6 and location " 在 公园" length 5
		// give friends for offsets 3-5, location for 6-10 and thing from 11.
		if(offset>=3){
			if(friendsLabelString.length() > 0 && locationLabelString.length()>0 && thingLabelString.length()>0 ){//三个都有
				
				if(offset >0  && offset < friendsLabelString.length()){
					clickLabelType(FRIENDS_LABEL);
				}else if(offset >= friendsLabelString.length() && offset<friendsLabelString.length()+locationLabelString.length()){
					clickLabelType(LOCATION_LABEL);
				}else{
					clickLabelType(THING_LABEL);
				}
				
			}else if(friendsLabelString.length() > 0 && locationLabelString.length()>0 && thingLabelString.length()==0 ){//无事
			
				if(offset >0  && offset < friendsLabelString.length()){
					clickLabelType(FRIENDS_LABEL);
				}else{
					clickLabelType(LOCATION_LABEL);
				}
				
			}else if(friendsLabelString.length() > 0 && thingLabelString.length()==0 && thingLabelString.length()==0 ){//无地点无事
				clickLabelType(FRIENDS_LABEL);
			}else if(friendsLabelString.length()==0 && locationLabelString.length() > 0 && thingLabelString.length()>0){//无好友
				if(offset >0  && offset < locationLabelString.length()){
					clickLabelType(LOCATION_LABEL);
				}else{
					clickLabelType(THING_LABEL);
				}
			}else if(friendsLabelString.length()==0 && locationLabelString.length() ==0 && thingLabelString.length()>0){//无好友无地点
				clickLabelType(THING_LABEL);
			}else if(friendsLabelString.length()>0  &&locationLabelString.length() ==0 && thingLabelString.length()>0){//无地点
				if(offset >0  && offset < friendsLabelString.length()){
					clickLabelType(FRIENDS_LABEL);
				}else{
					clickLabelType(THING_LABEL);
				}
			}else if(friendsLabelString.length()==0 && locationLabelString.length() > 0 && thingLabelString.length()==0){//无好友无事
				clickLabelType(LOCATION_LABEL);
			}
		}
	}
	
	/**
	 * 通知监听器被点击的标签类型，并在1秒后解除锁定
	 */
	public void clickLabelType(int point) {
		// isLock blocks repeat reports until cleared; the delayed message below is sent on every
		// call, whether or not a report was made.
		if(labelListener != null && !isLock){
			isLock = true;
			labelListener.onClickLabel(point);
		}
		new TextLockResetHandler(this).sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * 判断一个点是否在一个区域中
	 */
	public boolean rectInPoint(float l,float t,float r,float b,float x,float y) {
		// Coordinates are truncated to int; Rect.contains counts the left and top edges as inside
		// but not the right and bottom ones.
		Rect rect = new Rect((int)l, (int)t, (int)r, (int)b);
		return rect.contains((int)x, (int)y);
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// 光标不能进入标签区域，单击标签区域时触发标签点击
		if(getText()!=null&&friendsLabelString!=null&&locationLabelString!=null&&thingLabelString!=null){
			// Index where the label suffix begins, the furthest the caret may go.
			int selection = getText().length() -friendsLabelString.length() - locationLabelString.length() -thingLabelString.length();
			ScreenOutput.logI("selection "+selection+" selStart "+selStart+" selEnd "+selEnd);
			// Example: "hello -在 公园" gives selection 5; a tap at 9 reports offset 4 and puts the
			// caret back at 5.
			if(selEnd>selection){
				if(selEnd == selStart){
					clickLabelString(selEnd-selection);
					// setSelection re-enters this method with the caret equal to selection, which
					// is not greater, so it stops there.
					setSelection(selection);
				}else{
					ScreenOutput.logI(selStart+" ---> "+selection);
					// A range reaching into the suffix is cut back to end at its start.
					setSelection(selStart, selection);
				}
			}else if(selStart>selEnd){
				setSelection(selEnd);
			}
		}
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	/**
	 * 标签点击监听
	 *
	 */
	public interface onClickTriphareEditTextLabelListener{
		/**
		 * labelType is FRIENDS_LABEL, LOCATION_LABEL or THING_LABEL as chosen by clickLabelString.
		 */
		public void onClickLabel(int labelType);
	}
	
}
