// Stand-in for the chat SDK (EaseMob): told when the chat connection comes up or goes down.
package com.easemob.chat;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
