/*
 * Stores InviteMessage records in the DBHelper cache database through save, update, list and
 * delete calls. Each call catches DbException and prints it, so failures are not reported to
 * callers.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class InviteMessageDBOperator {

	private Context context;

	public InviteMessageDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * This is the only synchronized method, so concurrent saves through one instance run one at a
	 * time.
	 */
	public synchronized void saveMessage(InviteMessage message) {
		try {
			DBHelper.getCacheDbManager().save(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateMessage(int id, InviteMessage msg) {
		try {
			DBHelper.getCacheDbManager().update(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the empty list if the read throws.
	 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		try {
			messages = DBHelper.getCacheDbManager()
					.selector(InviteMessage.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}

		return messages;
	}

	/**
	 * Removes every message whose username equals from, not just one.
	 */
	public void deleteMessage(String from) {
		try {
			DBHelper.getCacheDbManager().delete(InviteMessage.class,
					WhereBuilder.b("username", "=", from));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteALLMessage() {
		try {
			DBHelper.getCacheDbManager().delete(InviteMessage.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
