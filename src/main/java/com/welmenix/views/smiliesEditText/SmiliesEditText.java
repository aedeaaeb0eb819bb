/*
 * An EditText that can place an image over a bracketed text token at the cursor or over the
 * current selection. It also shows a short toast after the framework has handled a cut, copy or
 * paste chosen from the text context menu.
 */
package com.welmenix.views.smiliesEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class SmiliesEditText extends EditText {

    private Context context;

    private static final int selectTextModeId = android.R.id.selectTextMode;
    private static final int selectAllId = android.R.id.selectAll;
    private static final int cutId = android.R.id.cut;
    private static final int copyId = android.R.id.copy;
    private static final int pasteId = android.R.id.paste;

    public SmiliesEditText(Context context) {
        super(context);
        this.context = context;
    }

    public SmiliesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The framework handles the item first, so the text is already cut, copied or pasted when
        // the toast appears. Its consumed flag is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);

        switch (id) {
        case cutId:
            onTextCut();
            break;
        case copyId:
            onTextCopy();
            break;
        case pasteId:
            onTextPaste();
            break;
        }
        return consumed;
    }

    public void onTextCut() {
        Toast.makeText(context, "Cut!", Toast.LENGTH_SHORT).show();
    }

    public void onTextCopy() {
        Toast.makeText(context, "Copy!", Toast.LENGTH_SHORT).show();
    }

    public void onTextPaste() {
        Toast.makeText(context, "Paste!", Toast.LENGTH_SHORT).show();
    }

    public void insertIcon(String name, int drawableId) {
        // The span covers the whole bracketed token, so the text keeps the name while the image
        // draws over it. For example, name "smile" gives "[smile]", length 7, which is
        // name.length() + 2.
        SpannableString ss = new SpannableString("[" + name + "]");
        Drawable drawable = getResources().getDrawable(drawableId);
        // A drawable's bounds start empty, so without this the ImageSpan would draw nothing. Here
        // the image is sized to its intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        ss.setSpan(span, 0, name.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index;
        // Start and end are ordered because a selection made backwards has its start after its
        // end.
        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
        int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());

        if (start == end) {
            index = start;
            this.getText().insert(index, ss);
        } else {
            this.getText().replace(start, end, ss);
            index = start;
        }
        // The cursor lands just after the inserted token. For example, "[smile]" inserted at
        // offset 3 leaves the cursor at 10.
        setSelection(index + ss.length());
    }
}
