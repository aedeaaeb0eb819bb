/*
 * Builds clickable rich-text headlines for trips and notes. The setters assemble an HTML string of
 * anchors whose href is one of the label keys below and parse it with Html.fromHtml. LabelURLSpan
 * then swaps each anchor for a span that reports the href to a LabelStringDelegate on click, or
 * for a green colour span when the href is "color". Names and labels are HTML-escaped first, so
 * markup in user text shows literally.
 */
package com.welmenix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.views.TextViewFixTouchConsume;

import java.util.List;

public class LabelUtils {
	/**
	 * These values become anchor hrefs and are what the delegate receives when a link is tapped;
	 * being public and non-final, reassigning one changes both.
	 */
	public static String USER_LABEL = "user";//创建者标签
	public static String FRIENDS_LABEL = "friends";//朋友标签
	public static String LOCATION_LABEL = "location";//发布状态地点
	public static String THING_LABEL = "label";//活动事件标签
	
	/**
	 * 从列表中获取创建行程的同伴好友昵称
	 * @param friends
	 * @return
	 */
	public static String getNotesFriendsString(List<UserInforModel> friends){
		// Returns "" for a null or empty list, and spaces are stripped from each nickname. With
		// three friends A, B and C the result is " -与 A 和 其他2位朋友".
		String result = "";
		if(friends!=null&&friends.size()>0){
			result = " -与 ";
			if(friends.size()==1){
				result += friends.get(0).getNn().replace(" ", "");
            }else if(friends.size()==2){
            	result += friends.get(0).getNn().replace(" ", "") + " 和 " + friends.get(1).getNn().replace(" ", "");
            }else if (friends.size()>2){
            	result += friends.get(0).getNn().replace(" ", "") + " 和 其他" + (friends.size()-1) +"位朋友";
            }
		}
		return result;
	}
	
	/**
	 * 设置Title的Html格式
	 * @param tvDeparture
	 */
	public static boolean setDepartureTitleString(Context context,TextViewFixTouchConsume tvDeparture,LabelStringDelegate delegate,String nn,String label){
		// label must not be null. An empty label leaves only the name link; otherwise " 想 " is
		// added as a non-clickable "color" anchor, followed by the label link.
		String labelString="<a href=\""+ LabelUtils.USER_LABEL +"\">"+TextUtils.htmlEncode(nn)+"</a>";
		String dsString=labelString
				+(label.length()>0?(" <a href=\"color\"> 想 </a><a href=\""+ LabelUtils.THING_LABEL +"\">"+TextUtils.htmlEncode(label)+"</a>"):"");
		Spanned sp=Html.fromHtml(dsString, null, null);
		tvDeparture.setText(sp);
		// Setting the movement method before reading getText makes the TextView hold a Spannable,
		// which LabelURLSpan needs. Without one, the method returns false and the plain parsed
		// text stays.
		tvDeparture.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		SpannableStringBuilder builder = LabelURLSpan(context, tvDeparture.getText(),sp,delegate);
		if(builder != null){
			tvDeparture.setText(builder);
			return true;
		}
		return false;
	}
	
	
	/**
	 * 设置Title的Html格式
	 * @param tvNotes
	 */
	public static boolean setNotesTitleString(Context context,TextViewFixTouchConsume tvNotes,LabelStringDelegate delegate,String nn,String[] friends,int acCount,String placeNm,String labelNm){
		String labelString="<a href=\""+ LabelUtils.USER_LABEL +"\">"+TextUtils.htmlEncode(nn)+"</a>";
		if(friends!=null){
			// acCount is the number of companions and friends holds their names. A branch applies
			// only when the array has enough names; for example, acCount 5 with one name gives "nn
			// 与 f0 和 其他4位好友". If no branch matches, the plain user link stays.
			if(acCount==1&&friends.length>0){
				labelString = "<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(nn)+"</a>"
				+" 与 "+"<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(friends[0])+"</a>";
			}else if (acCount==2&&friends.length>1) {
				labelString = "<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(nn)+"</a>"
				+" 与 "+"<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(friends[0])+"</a>"
				+" 和 "+"<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(friends[1])+"</a>";
			}else if (acCount>2&&friends.length>0) {
				labelString = "<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(nn)+"</a>"
				+" 与 "+"<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">"+TextUtils.htmlEncode(friends[0])+"</a>"
				+" 和 "+"<a href=\""+ LabelUtils.FRIENDS_LABEL +"\">其他"+(acCount-1)+"位好友</a>";
			}
			// " 在一起" is added only when the array is non-empty and neither a place nor a label
			// follows.
			if(placeNm.length()==0&&labelNm.length()==0&&friends.length>0){
				labelString+=" 在一起";
			}
		}
		// placeNm and labelNm must not be null. The place link uses LOCATION_LABEL and the event
		// link THING_LABEL; when both are present, the place comes first.
		if(placeNm.length()>0&&labelNm.length()==0){
			labelString += " 在 "+"<a href=\""+ LabelUtils.LOCATION_LABEL +"\">"+TextUtils.htmlEncode(placeNm)+"</a>";
		}else if (placeNm.length()==0&&labelNm.length()>0) {
			labelString += "  在 "+"<a href=\""+ LabelUtils.THING_LABEL +"\">"+TextUtils.htmlEncode(labelNm)+"</a>";
		}else if (placeNm.length()>0&&labelNm.length()>0) {
			labelString += "  在 "+"<a href=\""+ LabelUtils.LOCATION_LABEL +"\">"+TextUtils.htmlEncode(placeNm)+"</a>"
					+" <a href=\""+ LabelUtils.THING_LABEL +"\">"+TextUtils.htmlEncode(labelNm)+"</a>";
		}
		Spanned sp = Html.fromHtml(labelString, null, null);
		tvNotes.setText(sp);
		tvNotes.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		SpannableStringBuilder builder = LabelURLSpan(context, tvNotes.getText(),sp,delegate);
		if(builder != null){
			tvNotes.setText(builder);
			return true;
		}
		return false;
	} 
	
	
	/**
	 * Rebuilds the spans of text from those found in sp. Both must hold the same characters, since
	 * offsets read from sp are applied to the copy of text. Returns null when text is not
	 * Spannable.
	 */
	public static SpannableStringBuilder LabelURLSpan(Context context,CharSequence text,Spanned sp,LabelStringDelegate delegate){
		if(text instanceof Spannable){
			int end = text.length();
			int dimesF = (int) context.getResources().getDimension(R.dimen.dimens_sp_16);
			ImageSpan[] images = sp.getSpans(0, end, ImageSpan.class);
			URLSpan[] urlspan = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			// Drops the URLSpans copied from text, so each anchor ends up with only the span set
			// below.
			ssb.clearSpans(); //should clear old spans  
			
			for(ImageSpan image : images){
				Drawable drawable;
				// The image source must parse as an integer drawable resource id, or parseInt
				// throws. If dimesF were 16, the bounds would be (0, -4, 20, 16): 20 wide and 20
				// tall, with the top a quarter above zero.
				drawable = context.getResources().getDrawable(Integer.parseInt(image.getSource()));
				drawable.setBounds(0, -(int) (dimesF*0.25), (int) (dimesF*1.25), dimesF);
				ImageSpan imgspan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
				ssb.setSpan(imgspan,sp.getSpanStart(image),sp.getSpanEnd(image),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			for(URLSpan url : urlspan){ 
				// A "color" anchor only tints its text; every other href becomes a clickable
				// LabelURLSpan carrying that href.
				if(url.getURL().equals("color")){
					ForegroundColorSpan colorspan = new ForegroundColorSpan(context.getResources().getColor(R.color.triphare_green_color));
					ssb.setSpan(colorspan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					LabelURLSpan myURLSpan = new LabelURLSpan(url.getURL(),delegate);
					ssb.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return ssb;
		}
		return null; 
	}
	
	/**
	 * Receives the href of the tapped anchor, such as USER_LABEL or FRIENDS_LABEL.
	 */
	public static interface LabelStringDelegate{
		 public void onClickLabelString(String label);
	}
	
	/**
	 * Clickable span that draws its text dark grey and bold with no underline, and passes its url
	 * to the delegate on click.
	 */
	public static class LabelURLSpan extends ClickableSpan {
	    private String url;
	    private LabelUtils.LabelStringDelegate delegate = null;
	    public LabelURLSpan(String url,LabelUtils.LabelStringDelegate delegate) {
	        this.url = url;
	        this.delegate = delegate;
	    }
	    @Override
		public void updateDrawState(TextPaint ds) {
			// super runs first so the colour, bold and underline set after it override the default
			// link style.
			super.updateDrawState(ds);
			ds.setColor(0xff333333);
			ds.setFakeBoldText(true);
			ds.setUnderlineText(false);
		}
	    @Override
	    public void onClick(View widget) {
	    	// Taps are ignored when the url is empty or no delegate was given.
	    	if(url.length()>0&&delegate!=null) delegate.onClickLabelString(url);
	    }
	}
}
