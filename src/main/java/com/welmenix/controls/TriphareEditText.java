/*
 * Edit box whose text is the user's input followed by a generated suffix built from a friends
 * part, a location part and a thing part. setLabelString stores the three parts, and
 * updateLabelString rebuilds the suffix. It cuts the old suffix off using labelLength, adds fixed
 * prefixes, applies bold and image spans and calls setText. onSelectionChanged keeps the cursor
 * out of the suffix and turns a tap inside it into a listener call through clickLabelString and
 * clickLabelType. The label fields, labelLength and the text must stay in step, because the
 * boundary between input and suffix is found by subtracting the suffix length from the text
 * length.
 */
package com.welmenix.controls;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welmenix.model.FriendsInforModel;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.ScreenOutput;

import java.util.List;

public class TriphareEditText extends EditText {

    /**
     * Receives FRIENDS_LABEL, LOCATION_LABEL or THING_LABEL for the part of the suffix that was
     * tapped.
     */
    public interface onClickTriphareEditTextLabelListener {
        void onClickLabel(int locationType);
    }

    public onClickTriphareEditTextLabelListener labelListener = null;

    /**
     * After updateLabelString these three hold the decorated text actually present in the suffix,
     * prefixes included; an empty string means that part is absent.
     */
    public String friendsLabelString = "";
    public String locationLabelString = "";
    public String thingLabelString = "";
    /**
     * -1 means no icon; otherwise it is a drawable resource drawn over the [i] placeholder of a
     * prefix.
     */
    public int labelIconID = -1;
    /**
     * Length of the suffix currently at the end of the text; every rebuild subtracts it from the
     * text length to find where the input ends.
     */
    public int labelLength = 0;
    /**
     * Used to size the label icons relative to the text.
     */
    public int fontHeight = 0;
    public int iconTopY = 0;

    //是否锁定不响应点击回调
    public boolean isLock=false;

    public final static int FRIENDS_LABEL = 0;
    public final static int LOCATION_LABEL = 1;
    public final static int THING_LABEL = 2;

    public TriphareEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public TriphareEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        // init is also reached through the chained constructor, so it runs more than once; it only
        // recomputes from the paint, so the values come out the same.
        init();
    }

    public TriphareEditText(Context context) {
        this(context, null);
        init();
    }

    public void init() {
        Paint.FontMetrics fm = this.getPaint().getFontMetrics();
        // Ascent is negative and descent positive, so this is their total span: ascent -30 and
        // descent 8 give 38.
        fontHeight = (int) Math.abs(fm.ascent - fm.descent);
        // top lies at or above ascent, so this is zero or negative: top -33 and ascent -30 give
        // -3.
        iconTopY = (int) (fm.top - fm.ascent);
    }

    public void setOnClickTriphareEditTextLabelListener(onClickTriphareEditTextLabelListener listener){
        labelListener = listener;
    }

    public void setTextString(String str) {
    }

    public String getTextString() {
        // Cuts the three label lengths off the end; with all three empty the whole text is
        // returned. This is only correct while the fields match the suffix really in the text.
        return getText().toString().substring(0,getText().toString().length()-friendsLabelString.length()-locationLabelString.length()-thingLabelString.length());
    }

    public void setLabelString(
    		List<FriendsInforModel> friendsModels, 
    		String _locationLabelString, 
    		String _thingLabelString, 
    		int _labelIconID, 
    		boolean isDeparture) 
    {
    	// The raw parts replace the decorated ones here, but labelLength is kept because it still
    	// measures the old suffix in the text, which updateLabelString strips. Calling
    	// updateLabelString again without this step would prepend its prefixes a second time.
    	friendsLabelString = LabelUtil.getNotesFriendsString(friendsModels);
        locationLabelString = _locationLabelString;
        thingLabelString = _thingLabelString;
        labelIconID = _labelIconID;
        updateLabelString(isDeparture);
    }

    /**
     * Bold ranges use fixed offsets: the third space-separated word is taken to start 4 characters
     * into the label, and a fifth word 3 characters after the third ends. Any other word count
     * gets no bold.
     */
    public void createFriendsLabel(SpannableString ss, String friendsLabel, int inputLength, boolean isFriendsLabel2) {
        if (friendsLabel.length() > 0) {
            // In the friends-only case an ending with one space is appended to the label first,
            // adding one word, so this path expects 4 or 6 words instead of 3 or 5.
            if (isFriendsLabel2) {
                String[] friendList = friendsLabel.split(" ");
                if (friendList.length == 4) {
                    // Example: inputLength 10 and a 3-character third word give a bold range from
                    // 14 to 17.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4, inputLength + 4 + friendList[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (friendList.length == 6) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4, inputLength + 4 + friendList[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Example: inputLength 10, third word 3 characters and fifth word 2 give a
                    // second bold range from 20 to 22.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4 + friendList[2].length() + 3, inputLength + 4 + friendList[2].length() + 3 + friendList[4].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                String[] friendList = friendsLabel.split(" ");
                ScreenOutput.logI("labels length " + friendList.length);
                if (friendList.length == 3) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4, inputLength + 4 + friendList[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (friendList.length == 5) {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4, inputLength + 4 + friendList[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength + 4 + friendList[2].length() + 3, inputLength + 4 + friendList[2].length() + 3 + friendList[4].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public void createLocationLabel(SpannableString ss, String locationLabel, int inputLength, int labelIconID) {
        //加入位置标签
        if (locationLabel.length() > 0) {
            // Splitting the prefixed label on spaces must give exactly four parts, so a location
            // name containing a space gets no spans at all.
            String[] locationList = locationLabel.split(" ");
            if (locationList.length == 4) {
                //设置图片标签
                if (labelIconID != -1) {
                    Drawable d = this.getResources().getDrawable(labelIconID);
                    // The icon is 1.1 font heights wide and starts a tenth of a font height above
                    // the top; fontHeight 38 gives bounds 0, -3, 41, 38.
                    d.setBounds(0, -(int) (fontHeight * 0.1), (int) (fontHeight * 1.1), fontHeight);
                    // Offsets 2 to 4 of the label are the [i] of a prefix such as ' ·[i] ', and
                    // the image is drawn in their place.
                    ss.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM), inputLength + 2, inputLength + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Bold starts 3 characters after word 1 ends. With the prefix ' ·[i] ', a
                // one-character word and a space, word 1 is '·[i]' (4 characters), so bold runs
                // from offset 7, the space before the name, to the end.
                ss.setSpan(new StyleSpan(Typeface.BOLD), locationList[1].length() + inputLength + 3, locationLabel.length() + inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    public void createThingLabel(SpannableString ss, String thingLabel, int inputLength, int labelIconID) {
        if (thingLabel.length() > 0) {
            if (labelIconID != -1) {
                // Here at least four parts are accepted, because the thing text itself may contain
                // spaces.
                String[] thingList = thingLabel.split(" ");
                if (thingList.length >= 4) {
                    //设置图片标签
                    Drawable d = this.getResources().getDrawable(labelIconID);
                    d.setBounds(0, -(int) (fontHeight * 0.1), (int) (fontHeight * 1.1), fontHeight);
                    ss.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM), inputLength + 2, inputLength + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Uses the same [i] position and offset-7 bold start as the location label.
                    ss.setSpan(new StyleSpan(Typeface.BOLD), thingList[1].length() + inputLength + 3, thingLabel.length() + inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } else {
                // With no icon the whole thing label is bold, including its leading space.
                ss.setSpan(new StyleSpan(Typeface.BOLD), inputLength, thingLabel.length() + inputLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    public void updateLabelString(boolean isDeparture) {
        // Eight branches cover every combination of empty and non-empty parts. Each one strips the
        // old suffix, prefixes the parts that are present, records the new suffix length and sets
        // the spanned text.
        if (friendsLabelString.length() > 0 && locationLabelString.length() > 0 && thingLabelString.length() > 0) {
            // Prefixes are written back into the fields, so onSelectionChanged and getTextString
            // see the same lengths that labelLength records.
            locationLabelString = " ·[i] 在 " + locationLabelString;
            thingLabelString = " " + thingLabelString;

            // Text length minus the old suffix length gives where the input ends: 'hi' plus a
            // 10-character old suffix is 12 long, so inputLength is 2.
            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = friendsLabelString.length() + locationLabelString.length() + thingLabelString.length();
            // The thing part is later passed -1 and so is bolded whole; in this branch the icon
            // belongs to the location part.
            SpannableString ss = new SpannableString(inputString + friendsLabelString + locationLabelString + thingLabelString);

            //加入好友标签
            createFriendsLabel(ss, friendsLabelString, inputLength, false);
            //加入位置标签
            createLocationLabel(ss, locationLabelString, inputLength + friendsLabelString.length(), labelIconID);
            //加入事情标签
            createThingLabel(ss, thingLabelString, inputLength + friendsLabelString.length() + locationLabelString.length(), -1);

            // The fields and labelLength are all updated before setText, so any selection callback
            // it raises measures the new suffix.
            setText(ss);
        } else if (friendsLabelString.length() > 0 && locationLabelString.length() > 0 && thingLabelString.length() == 0) {
            // This prefix has no [i] and -1 is passed below, so no icon is drawn.
            locationLabelString = " · 在 " + locationLabelString;

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = friendsLabelString.length() + locationLabelString.length();
            SpannableString ss = new SpannableString(inputString + friendsLabelString + locationLabelString);

            //加入好友标签
            createFriendsLabel(ss, friendsLabelString, inputLength, false);
            //加入位置标签
            createLocationLabel(ss, locationLabelString, inputLength + friendsLabelString.length(), -1);
            setText(ss);
        } else if (friendsLabelString.length() > 0 && thingLabelString.length() == 0 && thingLabelString.length() == 0) {
            // Appended to the field itself, so click tests and the boundary include this ending.
            friendsLabelString += " 在一起";

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = friendsLabelString.length();
            SpannableString ss = new SpannableString(inputString + friendsLabelString);

            //加入好友标签
            createFriendsLabel(ss, friendsLabelString, inputLength, true);
            setText(ss);
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() > 0 && thingLabelString.length() > 0) {
            // A dash replaces the middle dot when no friends part comes before the location.
            locationLabelString = " -[i] 在 " + locationLabelString;
            thingLabelString = " " + thingLabelString;

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = locationLabelString.length() + thingLabelString.length();
            SpannableString ss = new SpannableString(inputString + locationLabelString + thingLabelString);

            //加入位置标签
            createLocationLabel(ss, locationLabelString, inputLength, labelIconID);
            //加入事情标签
            createThingLabel(ss, thingLabelString, inputLength + locationLabelString.length(), -1);
            setText(ss);
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() == 0 && thingLabelString.length() > 0) {
            // isDeparture changes only the word before the thing in this thing-only prefix.
            thingLabelString = ((isDeparture ? " -[i] 想 " : " -[i] 在 ") + thingLabelString);

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = thingLabelString.length();
            SpannableString ss = new SpannableString(inputString + thingLabelString);

            //加入事情标签
            createThingLabel(ss, thingLabelString, inputLength, labelIconID);
            // Only this branch and the friends-plus-thing branch give the thing part the icon.
            setText(ss);
        } else if (friendsLabelString.length() > 0 && locationLabelString.length() == 0 && thingLabelString.length() > 0) {
            thingLabelString = " ·[i] 在 " + thingLabelString;

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = friendsLabelString.length() + thingLabelString.length();
            SpannableString ss = new SpannableString(inputString + friendsLabelString + thingLabelString);

            //加入好友标签
            createFriendsLabel(ss, friendsLabelString, inputLength, false);
            //加入事情标签
            createThingLabel(ss, thingLabelString, inputLength + friendsLabelString.length(), labelIconID);
            setText(ss);
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() > 0 && thingLabelString.length() == 0) {
            locationLabelString = " - 在 " + locationLabelString;

            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = locationLabelString.length();
            SpannableString ss = new SpannableString(inputString + locationLabelString);

            createLocationLabel(ss, locationLabelString, inputLength, -1);

            setText(ss);
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() == 0 && thingLabelString.length() == 0) {
            int inputLength = getText().length() - labelLength;
            String inputString = getText().toString().substring(0, inputLength);
            labelLength = 0;
            SpannableString ss = new SpannableString(inputString);
            setText(ss);
        }
    }

    /**
     * offset counts from the start of the suffix and is compared with the decorated field lengths:
     * with friends 12 and location 9 characters long, offsets 1-11 are friends, 12-20 location,
     * and the rest thing.
     */
    public void clickLabelString(int offset) {
        if (friendsLabelString.length() > 0 && locationLabelString.length() > 0 && thingLabelString.length() > 0) {
            // onSelectionChanged passes only offsets of 1 or more, so the lower bound always holds
            // here.
            if (offset > 0 && offset < friendsLabelString.length()) {
                clickLabelType(FRIENDS_LABEL);
            } else if (offset >= friendsLabelString.length() && offset < friendsLabelString.length() + locationLabelString.length()) {
                clickLabelType(LOCATION_LABEL);
            } else {
                clickLabelType(THING_LABEL);
            }
        } else if (friendsLabelString.length() > 0 && locationLabelString.length() > 0 && thingLabelString.length() == 0) {
            if (offset > 0 && offset < friendsLabelString.length()) {
                clickLabelType(FRIENDS_LABEL);
            } else {
                clickLabelType(LOCATION_LABEL);
            }
        } else if (friendsLabelString.length() > 0 && thingLabelString.length() == 0 && thingLabelString.length() == 0) {
            clickLabelType(FRIENDS_LABEL);
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() > 0 && thingLabelString.length() > 0) {
            if (offset > 0 && offset < locationLabelString.length()) {
                clickLabelType(LOCATION_LABEL);
            } else {
                clickLabelType(THING_LABEL);
            }
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() == 0 && thingLabelString.length() > 0) {
            clickLabelType(THING_LABEL);
        } else if (friendsLabelString.length() > 0 && locationLabelString.length() == 0 && thingLabelString.length() > 0) {
            if (offset > 0 && offset < friendsLabelString.length()) {
                clickLabelType(FRIENDS_LABEL);
            } else {
                clickLabelType(THING_LABEL);
            }
        } else if (friendsLabelString.length() == 0 && locationLabelString.length() > 0 && thingLabelString.length() == 0) {
            clickLabelType(LOCATION_LABEL);
        }
    }

    /**
     * The listener fires only when not locked. Every call, fired or not, schedules an unlock 1000
     * ms later, so taps within a second of a callback are ignored.
     */
    public void clickLabelType(int type) {
        if (labelListener != null&&!isLock) {
            isLock=true;
            labelListener.onClickLabel(type);
        }
        // The no-argument Handler uses the calling thread's looper, so the unlock runs on that
        // thread.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                isLock=false;
            }
        }.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * The third and fourth values are used as right and bottom edges, not added to x and y.
     * Rect.contains includes the left and top edges and excludes the right and bottom.
     */
    public boolean rectInPoint(float r_x, float r_y, float r_w, float r_h, float p_x, float p_y) {
        Rect rc = new Rect((int) r_x, (int) r_y, (int) r_w, (int) r_h);
        return rc.contains((int) p_x, (int) p_y);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // If this runs from the superclass constructor, the label fields are still null because
        // field initializers have not run yet; the check skips that case.
        if (getText() != null && friendsLabelString != null && locationLabelString != null && thingLabelString != null) {
            // The boundary between input and suffix: 5 input characters and a 12-character suffix
            // give 17 - 12 = 5.
            int selection = getText().length() - friendsLabelString.length() - locationLabelString.length() - thingLabelString.length();
            ScreenOutput.logI("selection " + selection + " selStart " + selStart + " selEnd " + selEnd);
            if (selEnd > selection) {
                // A tap inside the suffix: position 9 gives offset 4, the matching label is
                // reported, and the cursor returns to 5. The new selection is not past the
                // boundary, so this branch does not run again.
                if (selEnd == selStart) {
                    int offset = selEnd - selection;
                    clickLabelString(offset);
                    setSelection(selection);
                } else {
                    ScreenOutput.logI(selStart + " ---> " + selection);
                    // A range that reaches into the suffix is cut back to end at the boundary.
                    setSelection(selStart, selection);
                }
            } else if (selStart > selEnd) {
                // A reversed selection collapses to its end.
                setSelection(selEnd);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }
}
