// Stand-in for the Easemob chat SDK (com.easemob.chat.CmdMessageBody): a command (pass-through) message's action.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "cmd:\"" + action + "\"";
	}
}
