// Stand-in for the chat SDK (EaseMob): the content of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
}
