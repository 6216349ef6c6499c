// Stand-in for the chat SDK (EaseMob): a chat contact, named by its chat user name.
package com.easemob.chat;

public class EMContact {
	protected String username;
	protected String nick;

	public EMContact() {
	}

	public EMContact(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/** The chat id; the same as the user name here. */
	public String getEid() {
		return username;
	}

	public String getNick() {
		return nick == null ? username : nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	@Override
	public String toString() {
		return getNick();
	}
}
