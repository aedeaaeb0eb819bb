/*
 * Handles taps on the expression grid by editing the chat input box rather than sending anything.
 * The first branch appends the string held by the SmileUtils field whose name matches the tapped
 * item. The else branch clears the keyboard-shown flag and deletes text just before the cursor.
 * Any exception is logged together with the tapped item name.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.adapter.ExpressionAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.utils.SmileUtils;

import java.lang.reflect.Field;

public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final IMChatActivity      activity;
    final ExpressionAdapter adapter;

    public ExpressionItemClickListener(final IMChatActivity activity, final ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final String filename = adapter.getItem(position);
        try {
            // 文字输入框可见时，才可输入表情
            // 按住说话可见，不显示表情
            if (IMChatActivity.getKeyboardModeButton(activity).getVisibility() != View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    final Class clz = Class.forName("com.welmenix.utils.SmileUtils");
                    final Field field = clz.getField(filename);
                    IMChatActivity.getInputEdit(activity).append((String) field.get(null));
                } else { // 删除文字或者表情
                    IMChatActivity.setKeyboardShown(activity, false);
                    if (!TextUtils.isEmpty(IMChatActivity.getInputEdit(activity).getText())) {

                        final int selectionStart = IMChatActivity.getInputEdit(activity).getSelectionStart();// 获取光标的位置
                        // A cursor at position 0 has nothing before it, so nothing is deleted.
                        if (selectionStart > 0) {
                            final String body = IMChatActivity.getInputEdit(activity).getText().toString();
                            final String tempStr = body.substring(0, selectionStart);
                            // Only the text before the cursor is searched, so the last '[' found
                            // is the nearest one behind it. Example: "hi[abc" with the cursor at 6
                            // gives i = 2 and span "[abc". The whole span is deleted if SmileUtils
                            // holds that key; otherwise only "c" is removed.
                            final int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1) {
                                final CharSequence cs = tempStr.substring(i, selectionStart);
                                if (SmileUtils.containsKey(cs.toString())) {
                                    IMChatActivity.getInputEdit(activity).getEditableText().delete(i, selectionStart);
                                } else {
                                    IMChatActivity.getInputEdit(activity).getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                // With no '[' before the cursor, the single character just behind
                                // it is removed.
                                IMChatActivity.getInputEdit(activity).getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            Log.e("ExpressionItemClickListener", "Failed to handle expression tap: " + filename, e);
        }
    }
}
