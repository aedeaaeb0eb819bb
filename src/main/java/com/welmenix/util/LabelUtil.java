/*
 * Turns a user name, optional friends, a place and a tag into a clickable title on a
 * TextViewFixTouchConsume. Each setter builds a small HTML string whose link hrefs are the label
 * constants and whose img src is a drawable resource id. It parses that string with Html.fromHtml,
 * shows it, and passes the result to LabelURLSpan, which rebuilds the text with delegate-backed
 * links and resized icons. getNotesFriendsString separately builds a plain-text suffix listing
 * friends.
 */
package com.welmenix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.triphare.R;

import java.util.List;

public class LabelUtil {
	
	/**
	 * Receives the href of the tapped link, which is one of the label constants when the text came
	 * from the setters here.
	 */
	public interface LabelStringDelegate {
		public void onClickLabelString(String url);
	};
			
	/**
	 * Stands in for the stock URLSpan, so a tap goes to the delegate instead of opening the href,
	 * and the link is drawn bold with no underline.
	 */
	static public class LabelURLSpan extends ClickableSpan {
	    private String mUrl;
	    
	    private LabelStringDelegate delegate = null;
	    
	    public LabelURLSpan(String url, LabelStringDelegate lds) {
	        mUrl = url;
	        delegate = lds;
	    }
	
	    @Override
	    public void updateDrawState(TextPaint ds) {
	        super.updateDrawState(ds);
	        // Opaque dark gray, fake bold and no underline override the link color and underline
	        // set by the superclass call.
	        ds.setColor(0xff333333);
	        ds.setFakeBoldText(true);
	        ds.setUnderlineText(false);
	    }
	
	    @Override
	    public void onClick(View widget) {
	        if (mUrl.length() > 0 && delegate != null) {
	        	delegate.onClickLabelString(mUrl);
	        }
	    }
	}
	
	/**
	 * These match the href values the setters write, so a delegate can compare the url it receives
	 * against them; THING_LABEL matches the tag link.
	 */
	static public String USER_LABEL = "user";
	
	static public String FRIENDS_LABEL = "friends";
	
	static public String LOCATION_LABEL = "location";
	
	static public String THING_LABEL = "label";
	
	/**
	 * A null or empty list gives an empty string; otherwise a joining prefix is followed by names
	 * with all spaces removed. Two friends give both names; more give the first name plus a count
	 * of the rest, e.g. four friends give the first name and 3.
	 */
	static public String getNotesFriendsString(List<FriendsInforModel> friendsList)
	{
		String noteFriendsStr = "";
		
		if(friendsList != null && friendsList.size() > 0)
		{
			noteFriendsStr =" -与 ";
			if(friendsList.size() == 1)
			{
				noteFriendsStr = noteFriendsStr + friendsList.get(0).getNn().replace(" ", "");
			}
			else if(friendsList.size() == 2)
			{
				noteFriendsStr = noteFriendsStr + friendsList.get(0).getNn().replace(" ", "") + " 和 " + friendsList.get(1).getNn().replace(" ", "");
			}
			else if(friendsList.size() > 2)
			{
				noteFriendsStr = noteFriendsStr + friendsList.get(0).getNn().replace(" ", "") + " 和 其他" + (friendsList.size() - 1) + "位朋友";
			}
		}
		
		return noteFriendsStr;
	}

	// 设置出发地标题名字。
	static public boolean setDepartureTitleString(Context context, TextViewFixTouchConsume titleTV, LabelStringDelegate lds,
												  String userName, String strTitle, String labelPath)
	{
		String strHtml = "<a href=\"user\">" + TextUtils.htmlEncode(userName) + "</a>";
		
		if(strTitle.length() > 0)
		{
			strHtml = strHtml + " ·<img src=\"" + labelPath + "\"> 想 <a href=\"label\">" + TextUtils.htmlEncode(strTitle) + "</a>";
		}
					
		Spanned spd = Html.fromHtml(strHtml, null, null);
		titleTV.setText(spd);
    	// Setting a movement method makes the TextView hold its text as Spannable, which
    	// LabelURLSpan requires, and lets the link spans receive taps.
    	titleTV.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
    	
    	CharSequence spt = titleTV.getText();
    	SpannableStringBuilder ssb = LabelURLSpan(context, spt, spd, lds);
    	if(ssb != null)
    	{
	    	titleTV.setText(ssb);
	    	return true;
    	}
    	return false;
	}
	
	static public boolean setNotesTitleString(Context context, TextViewFixTouchConsume titleTV, LabelStringDelegate lds,
										   String userName, String[] friendsNames, int friendCount, String poiName, 
										   String tagName, String labelPath)
	{
    	String strHtml = "<a href=\"user\">" + TextUtils.htmlEncode(userName) + "</a>";
    	
    	// When friends are given, the user's own link also gets href friends. A friendCount
    	// matching no branch, or a too-short array, keeps the plain user link.
    	if(friendsNames != null)
    	{
	    	if(friendCount == 1 && friendsNames.length > 0)
	    	{
	    		strHtml = "<a href=\"friends\">" + TextUtils.htmlEncode(userName) + "</a>"
	    				  + " 与 "
	    				  + "<a href=\"friends\">" + TextUtils.htmlEncode(friendsNames[0]) + "</a>";
	    	}
	    	else if(friendCount == 2 && friendsNames.length > 1)
	    	{
	    		strHtml = "<a href=\"friends\">" + TextUtils.htmlEncode(userName) + "</a>"
	    				  + " 与 "
	    				  + "<a href=\"friends\">" + TextUtils.htmlEncode(friendsNames[0]) + "</a>"
	    				  + " 和 "
	    				  + "<a href=\"friends\">" + TextUtils.htmlEncode(friendsNames[1]) + "</a>";
	    	}
	    	else if(friendCount > 2 && friendsNames.length > 0)
	    	{
	    		// Only the first friend is named; the last link counts friendCount minus one, e.g.
	    		// friendCount 5 shows 4.
	    		strHtml = "<a href=\"friends\">" + TextUtils.htmlEncode(userName) + "</a>"
	    				  + " 与 "
	    				  + "<a href=\"friends\">" + TextUtils.htmlEncode(friendsNames[0]) + "</a>"
	    				  + " 和 "
	    				  + "<a href=\"friends\">" + "其他" + (friendCount - 1) + "位好友" + "</a>";
	    	}
	    	

			// The together suffix is added only with neither place nor tag; poiName and tagName
			// must be non-null, since their lengths are read.
			if(poiName.length() == 0 && tagName.length() == 0 && friendsNames.length > 0)
			{
				strHtml = strHtml + " 在一起";
			}
    	}
    	
    	// A place alone adds a location link with no icon; a tag, with or without a place, puts
    	// the labelPath icon before the links.
    	if(poiName.length() > 0 && tagName.length() == 0)
    	{
    		strHtml = strHtml + " 在<a href=\"location\">" + TextUtils.htmlEncode(poiName) + "</a>";
    	}
    	else if(poiName.length() == 0 && tagName.length() > 0)
    	{
    		strHtml = strHtml + " ·<img src=\"" + labelPath + "\"> 在 <a href=\"label\">" + TextUtils.htmlEncode(tagName) + "</a>";
    	}
    	else if(poiName.length() > 0 && tagName.length() > 0)
    	{
    		strHtml = strHtml + " ·<img src=\"" + labelPath + "\"> 在 <a href=\"location\">" 
    							+ TextUtils.htmlEncode(poiName) + "</a>"
    							+ " <a href=\"label\">"
    							+ TextUtils.htmlEncode(tagName) + "</a>";
    	}
    	
    	Spanned spd = Html.fromHtml(strHtml, null, null);
    	titleTV.setText(spd);
    	titleTV.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
    	
    	CharSequence spt = titleTV.getText();
    	SpannableStringBuilder ssb = LabelURLSpan(context, spt, spd, lds);
    	if(ssb != null)
    	{
	    	titleTV.setText(ssb);
	    	return true;
    	}
    	return false;
	}
	
	/**
	 * Copies span ranges from spd onto the characters of spt, so both must hold the same text for
	 * the offsets to line up; returns null when spt is not Spannable.
	 */
	static public SpannableStringBuilder LabelURLSpan(Context context, CharSequence spt, Spanned spd, LabelStringDelegate lds)
	{
    	if(spt instanceof Spannable)
    	{
        	int end = spt.length();
        	
        	int iconWidth = (int)context.getResources().getDimension(R.dimen.travel_item_user_name_size);
        	
        	ImageSpan[] imgSpans = spd.getSpans(0, end, ImageSpan.class);
            URLSpan[] urlSpans = spd.getSpans(0, end, URLSpan.class);
            
            SpannableStringBuilder style = new SpannableStringBuilder(spt);
            // Drops every span copied from spt, including the stock URLSpans and placeholder
            // ImageSpans, so only the replacements below remain.
            style.clearSpans();
            
            // The img src holds a drawable resource id
            for(ImageSpan image : imgSpans) 
            {
              Drawable dw = context.getResources().getDrawable(Integer.parseInt(image.getSource()));
              // With iconWidth 16 the bounds are 0,-4,20,16: a 20 by 20 icon raised by a quarter
              // of iconWidth.
              dw.setBounds(0, - (int)(iconWidth * 0.25), (int)(iconWidth * 1.25), iconWidth);
              style.setSpan(new ImageSpan(dw, ImageSpan.ALIGN_BOTTOM),
            		        spd.getSpanStart(image),
            		        spd.getSpanEnd(image),
            		        Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
            }

            for(URLSpan urlSpan : urlSpans) 
            {
            	LabelURLSpan myURLSpan = new LabelURLSpan(urlSpan.getURL(), lds);
            	// Each link keeps its range but now reports its href to the delegate.
            	style.setSpan(myURLSpan,spd.getSpanStart(urlSpan),spd.getSpanEnd(urlSpan),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            return style;
    	}
    	
    	return null;
	}
}
