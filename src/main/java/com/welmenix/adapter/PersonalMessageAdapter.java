/*
 * Feeds a list view a fixed twenty rows, each built from the message item layout. The time and
 * message text views are cached in a holder on the row's tag, and both are set to empty text.
 * getItem returns null and getItemId returns 0 for every position, so rows are not tied to any
 * data.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.triphare.R;

public class PersonalMessageAdapter extends BaseAdapter
{

	private Context mContext;

	public PersonalMessageAdapter(Context context)
	{
		mContext = context;

	}

	@Override
	public int getCount()
	{
		return 20;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PersonalMessageHolder personalMessageHolder = null;
		// A new row gets its holder built and stored as its tag. A recycled row from this adapter
		// already carries one, which the else branch reads back.
		if (null == convertView)
		{
			convertView = View.inflate(mContext,
					R.layout.personal_fragment_message_item_layout, null);
			personalMessageHolder = new PersonalMessageHolder();
			personalMessageHolder.textTime = (TextView) convertView
					.findViewById(R.id.txt_personal_linear_text_time);
			personalMessageHolder.textMessage = (TextView) convertView
					.findViewById(R.id.txt_personal_linear_message);
			convertView.setTag(personalMessageHolder);
		}
		else
		{
			personalMessageHolder = (PersonalMessageHolder) convertView
					.getTag();
		}
		// Both texts are cleared on every call, so a recycled row never shows text from an earlier
		// position.
		personalMessageHolder.textTime.setText("");
		personalMessageHolder.textMessage.setText("");
		return convertView;
	}

	public class PersonalMessageHolder
	{
		/**
		 * 消息时间
		 */
		public TextView textTime;
		/**
		 * 消息内容
		 */
		public TextView textMessage;
	}

}
