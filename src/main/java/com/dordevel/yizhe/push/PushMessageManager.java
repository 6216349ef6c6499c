/*
 * Keeps the latest unread-message model in a process-wide singleton and notifies registered
 * listeners when a newly loaded model differs from the one held. load starts a MessageNewRequest
 * whose callback feeds setMessageModel. The has* queries and clearPhoto read or edit per-id items
 * of the held map under the same lock as updates. The static refreshInterval is shared with that
 * callback, which resets it from the server response.
 */
package com.dordevel.yizhe.push;

import android.content.Context;
import android.util.Log;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.MessageNewRequest;
import com.dordevel.yizhe.util.http.model.MessageNewModel;

import java.util.ArrayList;
import java.util.Map;

public class PushMessageManager {
	public interface PushMessageListener{
		public void onChanged(Map<String, MessageNewModel.JItem> messages);
	}
	public static final String TAG = PushMessageManager.class.getSimpleName();

	/**
	 * Stays null until the first loaded model that counts as a change.
	 */
	private MessageNewModel messageModel = null;
	private static volatile PushMessageManager instance = null;
	/**
	 * Guarded by the instance lock, since register, unregister and setMessageModel are all
	 * synchronized.
	 */
	private ArrayList<PushMessageListener> listeners = new ArrayList<PushMessageListener>();
	/**
	 * Created on the first load and reused afterwards. Each load installs a fresh callback on it.
	 */
	private MessageNewRequest loader;
	/**
	 * Milliseconds between refreshes, 30000 by default. MessageLoadCallback overwrites it with the
	 * server's interval.
	 */
	public static long refreshInterval = 1000 * 30;

	protected PushMessageManager() {
	}

	public static PushMessageManager getInstance() {
		// Double-checked locking. Because the field is volatile, other threads see a fully
		// constructed instance.
		if (instance == null) {
			synchronized (PushMessageManager.class) {
				if (instance == null) {
					instance = new PushMessageManager();
				}
			}
		}
		return instance;
	}
	/**
	 * A change means one side is null where the other is not (at model, data or list level), the
	 * lists differ in size or keys, or an item under a shared key differs.
	 */
	private boolean isChanged(MessageNewModel newmessageModel){
		if (newmessageModel == null && this.messageModel == null){
			return false;
		}
		if (newmessageModel == null || this.messageModel == null){
			return true;
		}
		if (newmessageModel.data ==null && this.messageModel.data == null){
			return false;
		}
		if (newmessageModel.data ==null || this.messageModel.data == null){
			return true;
		}

		if (newmessageModel.data.list ==null && this.messageModel.data.list == null){
			return false;
		}
		if (newmessageModel.data.list ==null || this.messageModel.data.list == null){
			return true;
		}
		if(newmessageModel.data.list.size() != this.messageModel.data.list.size()){
			return true;
		}
		// The sizes are equal here. If every new key is also in the old map, the key sets match,
		// so only values remain to compare.
		for(Map.Entry<String, MessageNewModel.JItem> entry :newmessageModel.data.list.entrySet()){
			if (!this.messageModel.data.list.containsKey(entry.getKey())){
				return true;
			}
			MessageNewModel.JItem newvalue = this.messageModel.data.list.get(entry.getKey());
			// Values are compared with JItem.equals. A null held value under a shared key is not
			// reported as a change.
			if ( newvalue!=  null){
				if (!newvalue.equals(entry.getValue())){
					return true;
				}
			}
		}
		return false;
	}

	public synchronized void setMessageModel(MessageNewModel messageModel) {
		Log.d("remind", "setMessageModel");
		// An unchanged model is dropped. The held instance, including any clearPhoto edits made to
		// it, is kept.
		if (isChanged(messageModel)) {
			Log.d("remind", "ischanged");
			this.messageModel = messageModel;
			for(PushMessageListener listener: listeners){
				if (listener != null){
					// Each listener gets the new list map, or null when the model or its data is
					// null.
					Map<String, MessageNewModel.JItem> map =null;
					if(messageModel != null && messageModel.data !=null){
						map = messageModel.data.list;
					}
					// Listeners run synchronously while the lock is held. A listener that blocks
					// delays every other synchronized call on the manager.
					listener.onChanged(map);
				}
			}

		}
	}
	/**
	 * Each call installs a new MessageLoadCallback carrying this caller's listener and context
	 * before reloading.
	 */
	public void load(BaseRequest.LoadListener<MessageNewModel>  listener , Context context){
		if (loader == null ){
			loader = new MessageNewRequest();
		}
		loader.setLoadListener(new MessageLoadCallback(this,listener, context));
		loader.reload();
	}
	
	/**
	 * Returns true only when the held model has an item for this id with a nonzero photo value. A
	 * missing level at any depth gives false.
	 */
	public synchronized boolean hasPhoto(String patiendId) {
		if (this.messageModel != null && this.messageModel.data !=null&& this.messageModel.data.list != null) {
			Map<String, MessageNewModel.JItem> map = this.messageModel.data.list;
			MessageNewModel.JItem item = map.get(patiendId);
			if (item != null) {
				if (item.photo != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as hasPhoto, but checks the log field.
	 */
	public synchronized boolean hasLog(String patiendId) {
		if (this.messageModel != null && this.messageModel.data !=null&& this.messageModel.data.list != null) {
			Map<String, MessageNewModel.JItem> map = this.messageModel.data.list;
			MessageNewModel.JItem item = map.get(patiendId);
			if (item != null) {
				if (item.log != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as hasPhoto, but checks the shorthand field.
	 */
	public synchronized boolean hasShorthand(String patiendId) {
		if (this.messageModel != null && this.messageModel.data !=null&& this.messageModel.data.list != null) {
			Map<String, MessageNewModel.JItem> map = this.messageModel.data.list;
			MessageNewModel.JItem item = map.get(patiendId);
			if (item != null) {
				if (item.shorthand != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Zeroes the photo value in place on the held item. Listeners are not notified of this edit.
	 */
	public synchronized void clearPhoto(String patiendId){
		if (this.messageModel != null && this.messageModel.data !=null&& this.messageModel.data.list != null) {
			Map<String, MessageNewModel.JItem> map = this.messageModel.data.list;
			MessageNewModel.JItem item = map.get(patiendId);
			if (item != null) {
				if (item.photo != 0) {
					item.photo = 0;
				}
			}
		}
	}
	/**
	 * Duplicates are skipped through contains, which uses the listener's equals.
	 */
	public synchronized void register(PushMessageListener listener){
		if (!this.listeners.contains(listener)){
			this.listeners.add(listener);
		}
	}
	public synchronized void unregister(PushMessageListener listener){
		this.listeners.remove(listener);
	}
}
