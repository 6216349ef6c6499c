/*
 * Keeps a process-wide map from user id to name, avatar and title fields, persisted as a
 * serialized file under the external storage directory. The first getInstance loads that file,
 * flags every loaded entry for refetching and starts fetching them. The show and get methods
 * answer from the map at once and also post a refetch, one per id on the main looper, when an
 * entry is flagged or missing. Each fetch result comes back through onUserFetched, which replaces
 * the entry, fills the given views and calls the callback. An entry whose reget is true counts as
 * fresh and is not fetched again.
 */
package com.dordevel.yizhe.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.ApiClient;
import com.dordevel.yizhe.util.http.model.SimpleUserInfo;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserInfoCache {

	private static UserInfoCache instance;
	private static final String TAG = UserInfoCache.class.getSimpleName();
	
	//存储路径区
	private static String userMapFileName = "user_map";
	/**
	 * Key and uid of a built-in entry added by getInstance. It is created with reget true and a
	 * null head, so it is never refetched.
	 */
	public static String recommendName = "推荐阅读";
	public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String userDir = storageRoot+"/yizhe/user";
	//以上为存储路径区
	
	private long lastSyncTime = 0;
	/**
	 * Ids mapped to a count. isPending treats any count above zero as a fetch in progress; the
	 * only value set here is 2 for recommendName.
	 */
	HashMap<String, Integer> pendingCounts = new HashMap<String, Integer>();
	HashMap<String, SimpleUserInfo> users = new HashMap<String, SimpleUserInfo>(); 
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private UserInfoCallback pendingListener = null;
	/**
	 * Set by markDirty and cleared by setUsers; save does not clear it.
	 */
	private boolean dirty = false;

    /**
     * One-shot text put before the next displayed name. Most show and get calls reset it to ""
     * once they have used it.
     */
    String prefix = "";
    
    protected String keyName = "key";
    /**
     * Last avatar URL set by PicResponseHandler; showPatientHead shows it before its own request
     * returns.
     */
    protected String headUrl = "";
	
	private UserInfoCache() {
	}
	
	public interface UserInfoCallback{
		/**
		 * 
		 * @param info 返回的账号信息
		 */
		public void onUserLoaded(SimpleUserInfo info);
	}
	
	/**
	 * Views that are neither TextView nor Button, and null, are silently ignored.
	 */
	private void setViewText(View view, String text){
		if(view instanceof TextView){
			((TextView)view).setText(text);
		}
		else if(view instanceof Button){
			((Button)view).setText(text);
		}
	}
	
	/**
	 * 序列化对象到文件
	 * @param obj 需要序列化的對象
	 * @param fileName 缓存目录下的文件名
	 */
	public static void saveObject(Serializable obj, String fileName) {
		// An empty or null fileName writes nothing.
		if (!TextUtils.isEmpty(fileName)){
			// 先得到文件夹路径
			File path = new File(userDir);
			// Creates the whole directory chain if needed; a failure here only shows up later when
			// the file is written.
			path.mkdirs();
			// 再得到文件
			File file = new File(path, fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			String ser = "";
			try {

				ser = SerializeUtils.serialize(obj);
			} catch (Exception e) {
				// If serialization throws, the method returns quietly, and an empty file created
				// just above is left in place.
				return;
			}
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(ser)
					&& file != null) {
				SerializeUtils.writeFileText(DemoApplication.getInstance().getApplicationContext(), ser, file);
			}
		}		
	}
	
	
	/**
	 * One CachedUserFetch is posted per id, so a batch of 21 ids still means 21 separate tasks on
	 * the main looper.
	 */
	private void fetchUsers(ArrayList<String> userids, View nameView, ImageView headView, String pre, UserInfoCallback callback){
		for (String uid : userids) {
			new Handler(Looper.getMainLooper()).post(new CachedUserFetch(this, uid, nameView, headView, pre, callback));
		}
	}
	
	/**
	 * 服务器返回的用户信息：存入缓存，填写名字、头像
	 */
	void onUserFetched(String uid, UserInfo info, View nameView, ImageView headView, String pre, UserInfoCallback callback){
		// The uid passed in is stamped onto the reply before caching, so the cache key is always
		// the requested id.
		info.set_uid(uid);
		addUser(info);
		if(nameView != null){
			setViewText(nameView, (pre == null ? "" : pre) + info.get_name());
		}
		if(headView != null && !StringUtils.isEmpty(info.get_head())){
			imageLoader.displayImage(info.get_head(), headView, ImageOptions.avatarOptions);
		}
		if(callback != null){
			// The callback gets the entry addUser just stored, not the raw UserInfo.
			callback.onUserLoaded(users.get(uid));
		}
	}
	
	
	/**
	 * Sets reget to false on every entry so that the next fetchStaleUsers fetches all of them.
	 */
	private static void markAllForRefetch(HashMap<String, SimpleUserInfo> users){
		if(users != null){
			Iterator<Map.Entry<String, SimpleUserInfo>> it = users.entrySet().iterator();
			SimpleUserInfo user = null;
			try {
				while (it.hasNext()) {
					Map.Entry<String, SimpleUserInfo> entry = (Map.Entry<String, SimpleUserInfo>) it
							.next();
					user = entry.getValue();
					user.reget = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Collects the ids of entries with reget false and hands them to fetchUsers in batches. A
	 * batch is sent once the list grows past 20, so 45 stale ids go out as 21, 21 and then the
	 * remaining 3.
	 */
	private void fetchStaleUsers(HashMap<String, SimpleUserInfo> users){
		if(users != null){
			Iterator<Map.Entry<String, SimpleUserInfo>> it = users.entrySet().iterator();
			SimpleUserInfo user = null;
			ArrayList<String> list = new ArrayList<String>();
			try {
				while (it.hasNext()) {
					Map.Entry<String, SimpleUserInfo> entry = (Map.Entry<String, SimpleUserInfo>) it
							.next();
					user = entry.getValue();
					if (!user.reget) {
						String uid =  user.uid;
						list.add(uid);
						if(list!=null && list.size()>20){
							ArrayList<String> dlist = new ArrayList<String>(list);
							fetchUsers(dlist, null, null, "", null);
							list.clear();;
						}
					}
				}
				// Sends the last partial batch; nothing is sent if no entry was stale.
				if(list!=null && list.size()>0){
					ArrayList<String> dlist = new ArrayList<String>(list);
					fetchUsers(dlist, null, null, "", null);
					list.clear();;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Double-checked creation under the class lock. The saved map is loaded and refreshed before
	 * the built-in recommend entry is added, so a saved copy of that entry is kept as it was.
	 */
	public static UserInfoCache getInstance(){
		if(instance == null){
			synchronized (UserInfoCache.class) {
				if(instance == null){
					instance = new UserInfoCache();
					Object obj = loadObject(userMapFileName);
					try {
						// A missing, empty or non-map file leaves the fresh empty map in place.
						if(obj!=null && obj instanceof HashMap){
							instance.users = (HashMap<String, SimpleUserInfo>) obj;
							markAllForRefetch(instance.users);
							instance.fetchStaleUsers(instance.users);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(instance != null && !instance.users.containsKey(recommendName)){
						SimpleUserInfo st = new SimpleUserInfo();
						st.name = recommendName;
						st.uid = recommendName;
						st.head = null;
						st.reget = true;
						instance.users.put(recommendName, st);
					}
					
					if(instance!=null){
						// Marks recommendName as pending, so isPending reports it as in progress
						// from then on.
						instance.pendingCounts.put(recommendName, 2);
					}
				}
			}
		}
		return instance;
	}
	
	/**
	 * After a new sign-in: every known user is fetched again.
	 */
	public static void refresh() {
		// Does nothing before the first getInstance call.
		if (instance != null) {
			markAllForRefetch(instance.users);
			instance.fetchStaleUsers(instance.users);
		}
	}

	/**
	 * Returns null when fileName is empty or the file reads as empty text; otherwise it returns
	 * whatever deserialize produces.
	 */
	public static Object loadObject(String fileName) {// 反序列化
		Object obj = null;
		if (!TextUtils.isEmpty(fileName)) {
			// 先得到文件夹路径
			File path = new File(userDir);
			// 再得到文件
			File file = new File(path, fileName);
			String ser = "";
			ser = SerializeUtils.readFileText(DemoApplication.getInstance().getApplicationContext(), file);
			if (!TextUtils.isEmpty(ser)) {
				obj = SerializeUtils.deserialize(ser);
			}
		}
		return obj;
	}
	
	/**
	 * An id never put into pendingCounts is not pending.
	 */
	private boolean isPending(String uid){
		if(pendingCounts.containsKey(uid) && pendingCounts.get(uid)>0){
			return true;
		}
		return false;
	}
	
	
	public SimpleUserInfo getUser(String uid){
		return users.get(uid);
	}
	
	public void markDirty(){
		dirty = true;
	}
	
	/**
	 * Builds a fresh entry with reget true and replaces any older entry for the same uid. Null
	 * input or an empty uid is ignored.
	 */
	public void addUser(UserInfo st){
		if(st != null && !StringUtils.isEmpty(st.get_uid())){
			SimpleUserInfo data = new SimpleUserInfo();
			data.uid = st.get_uid();
			data.head = st.get_head();
			data.name = st.get_name();
			data.hostitle = st.hostitle;
			data.teachtitle = st.teachtitle;
			data.major = st.major;
			data.department = st.department;
			data.shorthospital = st.shorthospital;
			data.reget = true;
			
			users.put(data.uid, data);
		}
	}
	
	/**
	 * A cached name is shown at once with the prefix. A missing id is shown as the raw id and
	 * fetched, unless it is pending, in which case only the id is shown.
	 */
	public void showName(String id, View view){
		if(StringUtils.isEmpty(id)){
			return;
		}
		if(users.containsKey(id)){
			if(view != null){
				setViewText(view, prefix+ users.get(id).name);
				// The prefix is cleared before the refetch below, so that refetch passes an empty
				// prefix.
				prefix = "";
				if(users.get(id).reget){
					return;
				}
				ArrayList<String> list = new ArrayList<String>();
				list.add(id);
				// Only runs for entries whose reget is false.
				fetchUsers(list, view, null, prefix, null);
			}
			return;
		}
		// Without this check the id would be fetched again each time the view is redrawn.
		if(isPending(id)){
			setViewText(view, prefix + id);
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(id);
		setViewText(view, prefix + id);
		fetchUsers(list, view, null, prefix, null);
		prefix = "";
	}
	
	/**
	 * Same flow as showName, but an avatar is shown as well. An empty cached head falls back to
	 * the default avatar resource, and so does a pending id.
	 */
	public void showUser(String id, View nameView, ImageView headView){
		if(StringUtils.isEmpty(id)){
			//no data found
			return;
		}
		if(users.containsKey(id)){
			if(nameView != null){
				setViewText(nameView, prefix + users.get(id).name);
			}
			// Cleared before the refetch below, so the refetched name is shown without the prefix.
			prefix = "";
			if(headView != null){
				if(StringUtils.isEmpty(users.get(id).head)){
					headView.setImageResource(R.drawable.default_avatar);
				}
				else {
					imageLoader.displayImage(users.get(id).head, headView, ImageOptions.avatarOptions);
				}
			}
			if(users.get(id).reget){
				return;
			}
			ArrayList<String> list = new ArrayList<String>();
			list.add(id);
			fetchUsers(list, nameView, headView, prefix, null);
			return;
		}
		if(isPending(id)){
			setViewText(nameView, prefix + id);
			if(headView != null){
				headView.setImageResource(R.drawable.default_avatar);
			}
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(id);
		setViewText(nameView, prefix + id);
		fetchUsers(list, nameView, headView, prefix, null);
		prefix = "";
	}
	
	/**
	 * 加载当前用户头像
	 */
	public void showCurrentUserHead(String uid, ImageView headView){
		// The uid argument is ignored; the head always comes from the signed-in profile.
		ImageLoader.getInstance().displayImage(ProfileHolder.getInstance().getUserInfo().head, headView, ImageOptions.avatarOptions);
	}
	
	/**
	 * A cached entry is sent to the listener at once; if its reget is false, the listener is
	 * called a second time after the refetch.
	 */
	public void loadUser(String id, UserInfoCallback listener){
		if(StringUtils.isEmpty(id)){
			return;
		}
		if(users.containsKey(id)){
			if(listener != null){
				listener.onUserLoaded(users.get(id));
			}
			if(users.get(id).reget){
				return;
			}
			ArrayList<String> list = new ArrayList<String>();
			list.add(id);
			fetchUsers(list, null, null, null, listener);
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(id);
		// A missing id is fetched even if it is pending, and nothing is passed to the listener
		// until the reply arrives.
		fetchUsers(list, null, null, null, listener);
	}
	
	/**
	 * Unknown ids get placeholder entries with only a uid and reget false. Then every stale entry
	 * in the whole map is fetched, not just the ids given.
	 */
	public void loadUsers(ArrayList<String> ids){
		if(ids != null){
			Iterator<String> it = ids.iterator();
			String id;
			ArrayList<String> list = new ArrayList<String>();
			while(it.hasNext()){
				id = it.next();
				if(users.containsKey(id)){
					continue;
				}
				SimpleUserInfo st = new SimpleUserInfo();
				st.uid = id;
				st.reget = false;
				users.put(id, st);
			}
			fetchStaleUsers(users);
		}
	}
	
	
	/**
	 * Replaces the map reference with the caller's map and clears dirty.
	 */
	public void setUsers(HashMap<String, SimpleUserInfo> list) {
		if (users != null && users.size() < 1) {
			users.clear();
		}
		users = list;
		dirty = false;
	}
	
	/**
	 * Returns the cached name, the raw id while it is pending, or "" after starting a fetch for an
	 * unknown id.
	 */
	public String getDisplayName(String id){
		if(StringUtils.isEmpty(id)){
			return "";
		}
		if(users.containsKey(id)){
			//data is ok
			DebugLog.errorThrowable("testTag", "聊天界面展示的名字："+users.get(id).name, null);
			return users.get(id).name;
		}
		if(isPending(id)){
			return id;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(id);
		fetchUsers(list, null, null, prefix, null);
		prefix = "";
		return "";
	}
	
	/**
	 * Shows the last stored headUrl right away, then requests fresh patient info whose reply
	 * updates headView and headUrl.
	 */
	public void showPatientHead(String uid, ImageView headView) {
		RequestParams params = new RequestParams();
		if (headUrl!=null) {
			ImageLoader.getInstance().displayImage(headUrl, headView,
					ImageOptions.avatarOptions);
		}
		// Every "p" is removed from the uid, so "p123" is sent as tid "123"; a null uid throws
		// here.
		params.put("tid", uid.replace("p", ""));
		ApiClient.get("/patient/d_info", params, new PicResponseHandler(this,
				headView));
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	
	/**
	 * A cached head is returned even while a refetch is started for it; an unknown or pending uid
	 * returns "".
	 */
	public String getHeadUrl(String uid) {
		if (StringUtils.isEmpty(uid)) {
			return "";
		}
		if (users.containsKey(uid)) {
			// data is ok
			if (!users.get(uid).reget) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(uid);
				fetchUsers(list, null, null, prefix, null);
			}
			return users.get(uid).head;
		}
		if (isPending(uid)) {
			return "";
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(uid);
		fetchUsers(list, null, null, prefix, null);
		prefix = "";
		return "";
	}
	
	public HashMap<String, SimpleUserInfo> getUsers() {
		return users;
	}
	/**
	 * 存储头像、姓名信息
	 */
	public void save(){
		// Writes the current map to user_map under userDir, the same file getInstance reads.
		saveObject(users, userMapFileName);
	}
	
	public class PicModel implements Serializable {
	    private static final long serialVersionUID = 1L;

		public String picUrl;
	}
}
