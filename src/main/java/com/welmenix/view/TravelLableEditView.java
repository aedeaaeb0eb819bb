package com.welmenix.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.listener.OnTravelLableEditListener;

/**
 * Edit box at the end of the selected labels: the typed text goes to the listener as it changes,
 * Enter (or a space) completes the label, and Delete on an empty box deletes the last label.
 * The context must implement OnTravelLableEditListener.
 */
public class TravelLableEditView extends EditText implements TextWatcher, TextView.OnEditorActionListener,
		View.OnKeyListener {

	private OnTravelLableEditListener otlel = null;

	public TravelLableEditView(Context context) {
		super(context);
		otlel = (OnTravelLableEditListener) context;
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setBackgroundDrawable(null);
		setMinWidth(120);
		addTextChangedListener(this);
		setOnEditorActionListener(this);
		setOnKeyListener(this);
	}

	public void setEditText(String text) {
		setText(text);
		setSelection(getText().length());
	}

	public void setEditHint(String hint) {
		setHint(hint);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.endsWith(" ")) {
			// a space ends the label
			otlel.onEditChange(text.trim());
			otlel.onLableComplete();
			return;
		}
		otlel.onEditChange(text);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			otlel.onLableComplete();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && getText().length() == 0) {
			otlel.onLableDelete();
			return true;
		}
		return false;
	}
}
