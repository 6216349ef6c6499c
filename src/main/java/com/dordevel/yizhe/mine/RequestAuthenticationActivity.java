/*
 * Lets the user collect up to six photos in a grid, upload them one at a time, and submit the
 * resulting remote keys as a change request. Photos come in through the picker dialog from the
 * camera, a single gallery pick cropped to 120x120, or a multi-select gallery list;
 * onActivityResult passes them to addImage or addImages. The items list is the grid's only model:
 * ImageGridAdapter draws each item by its state, and updateAddButton keeps an add slot after the
 * photos while there is room. startUpload resolves and compresses each photo path, then
 * beginUpload, uploadFile and onUploadResult walk pendingPaths in order, storing each remote key
 * in uploadedUrls before submitChanges sends them.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.DoctorApplyChangeUserInfo;
import com.dordevel.yizhe.widget.ExpandableHeightGridView;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class RequestAuthenticationActivity extends BaseActivity implements MoreDialogFragment.DialogItemListener{
	private ExpandableHeightGridView gridView = null;
	private ImageGridAdapter adapter;
	
	static String TAG = RequestAuthenticationActivity.class.getSimpleName();
	private LoadingDialog progressDialog;
	private TextView statusView;
	
	private int screenWidth = 0;
	private int screenHeight = 0;
	int gridLeftMargin = 0;
	int gridRightMargin = 0;
	
	EditText contentEdit;
	
	/**
	 * Grid model, capped at six entries. State 0 draws the add icon, 1 draws iconRes, 2 is a file
	 * name under AppStorage.imageDir, and 3 is a URI-encoded local path. Only states 2 and 3 count
	 * as photos.
	 */
	ArrayList<GridItem> items = new ArrayList<GridItem>();
	/**
	 * Compressed local paths to upload, in grid order; startUpload rebuilds this list and
	 * uploadIndex walks it.
	 */
	ArrayList<String> pendingPaths = new ArrayList<String>();
	/**
	 * Maps each pending local path to its remote key; an empty value means the path is not
	 * uploaded yet.
	 */
	HashMap<String, String> uploadedUrls = new HashMap<String, String>();
	/**
	 * Index in pendingPaths of the upload in flight; beginUpload resets it to 0.
	 */
	private int uploadIndex = 0;

	String uploadKey;

	//选择上传图片方式（1：拍照/相册 2：另加查看头像）
	void showPickerDialog(int flag){
		// Flag 2 lists three titles and flag 1 lists two; any other flag leaves titles null.
		// onItemSelected matches on the title text, not the index.
		String titles[] = null;
		switch (flag) {
		default:
			break;
		case 2:
			final String items[] = {"查看头像","拍照上传","手机相册上传"};
			titles = items;
			break;
		case 1:
			final String items2[] = {"拍照上传","手机相册上传"};
			titles = items2;
		}
		MoreDialogFragment dlg=new MoreDialogFragment(this, titles, this);
		dlg.show(getSupportFragmentManager(), "prompt");
	}	
    
	
	/**
	 * ctx is cast to Activity, so any other Context throws ClassCastException.
	 */
	public static void start(Context ctx){
		Intent i = new Intent(ctx, RequestAuthenticationActivity.class);
		((Activity)ctx).startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_authentication_activity);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth= dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		gridView = (ExpandableHeightGridView) findViewById(R.id.op_grid);
		contentEdit = (EditText)findViewById(R.id.inputContEdit);
		statusView  = (TextView)findViewById(R.id.modifyStatus);
		LinearLayout.LayoutParams params	= (LinearLayout.LayoutParams) gridView.getLayoutParams();
		// The grid margins are read once here and subtracted in getView when sizing each cell.
		gridLeftMargin = params.leftMargin;
		gridRightMargin = params.rightMargin;
		setupGrid(gridView);
		findViewById(R.id.back).setOnClickListener( new RequestAuthFinishListener(this));
		findViewById(R.id.setup_logout_button).setOnClickListener(new RequestAuthSubmitListener(this));
	}


	/**
	 * Saves a fresh output name in preferences before starting the crop with request code 6,
	 * because the code 6 branch of onActivityResult reads the name back from there rather than
	 * from the result intent. A failure to start the crop is only logged.
	 */
	private void startCrop(Uri uri) {
		String newName = AppStorage.generateFileName();
		SharedPreferences share = getSharedPreferences("PIC_ZOOM_OUTPUT_DB", 0);
		SharedPreferences.Editor  e = share.edit();
		e.putString("PIC_ZOOM_OUTPUT_FILE_KEY2", newName);
		e.commit();
		
		Uri output = Uri.fromFile(new File(AppStorage.cropDir, newName));
		Intent intent = new Intent(this, ImageCropActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("type", 1);
		intent.putExtra("output", output.toString());
		try{
			//裁剪
			startActivityForResult(intent, 6);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	

	private void setupGrid(GridView gridView){
		addQqShareItem();
		adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Stores a new single photo (state 2) in the last item, which is expected to be the add slot,
	 * then appends a new add slot while there are fewer than six items.
	 */
	private void addImage(String name){
		if(items != null && items.size() > 0){
			int posLast = items.size() - 1;
			GridItem item = items.get(posLast);
			item.path = name;
			item.state = 2;
		}
		
		// Example: [photo, add] first becomes [photo, photo], then gets a new add slot, giving
		// three items. With six items no slot is appended.
		if(items != null && items.size() < 6){
			GridItem item = new GridItem();
			item.title = "腾讯微博";
			item.iconRes = R.drawable.selector_share_btn_weibo;
			item.kind = 1;
			item.state = 0;
			items.add(item);

			adapter.notifyDataSetChanged();
		}
		else if(items != null){

			if(items.get(5).state == 0)
				items.get(5).state = 1;
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Writes gallery paths as state 3 items, starting at the first non-photo item and overwriting
	 * it and any items after it, then appends more until the grid holds six. Paths beyond that are
	 * dropped.
	 */
	private void addImages(ArrayList<String> arrAddedPaths){
		if(items == null)
			return;
		
		int i = 0;

		//找到第一个非图片的位置
		for(i = 0; i < items.size(); i ++){
			GridItem item = items.get(i);
			if(item.state == 2 || item.state == 3)
				continue;
			
			break;
		}
		int num = arrAddedPaths.size();
		int j = 0;
		for(; i < items.size() && j < num; i++, j++){
			GridItem item = items.get(i);				
			item.path = arrAddedPaths.get(j);
			item.state = 3;			
		}
		
		// Example: [photo, add] with three paths. Index 1 takes path 0, paths 1 and 2 are appended
		// at indexes 2 and 3, and updateAddButton then adds an add slot at 4.
		if(j < num) {
			i = items.size();			
			for (; j < num && i < 6; i++, j++) {							
				GridItem item = new GridItem();
				item.path = arrAddedPaths.get(j);
				item.state = 3;
				items.add(item);
			}
		}

		updateAddButton();
		adapter.notifyDataSetChanged();
	}
	
	private void addQqShareItem(){
		GridItem item = new GridItem();
		item.title = "手机QQ";
		item.iconRes = R.drawable.selector_share_btn_weibo;
		item.kind = 2;
		item.state = 0;
		items.add(item);
	}
			
    /**
     * Collects the resolved path of each photo item; non-photo items resolve to null and are
     * skipped. Each collected path is reset to "not uploaded", so a remote key from an earlier run
     * is not reused.
     */
    void startUpload(){
    	if(adapter == null)
    		return ;
    	
		int num  = adapter.getCount();
		
		if(pendingPaths != null)
			pendingPaths.clear();
		
		for(int i = 0; i < num; i++){
    		GridItem stData = (GridItem)adapter.getItem(i);
    		String path = adapter.resolvePath(stData);
    		if(!StringUtils.isEmpty(path)){
    			pendingPaths.add(path);
    			uploadedUrls.put(path, "");
    		}
    	}
    	
		beginUpload();
	}
	
    /**
     * With nothing to upload it returns at once, so no loading dialog appears and submitChanges is
     * never reached.
     */
    private void beginUpload(){
    	uploadIndex = 0;
    	
    	if(pendingPaths == null || pendingPaths.size() < 1)
    		return ;
    	
    	progressDialog = new LoadingDialog(this);
		progressDialog.show();
    	
    	uploadFile(pendingPaths.get(uploadIndex));
    }
    
	/**
	 * Gathers the remote keys for pendingPaths in their order, skipping any still empty, and sends
	 * them with uploadKey; RequestAuthCheckHandler receives the reply. If there are no keys, it
	 * returns without sending a request.
	 */
	private void submitChanges() {
		DoctorApplyChangeUserInfo upload = new DoctorApplyChangeUserInfo();
		ArrayList<String> pics = new ArrayList<String>();
		if(pendingPaths == null || uploadedUrls == null)
			return ;
		
		int num = pendingPaths.size();
		for(int i = 0; i < num; i++){
			String key = pendingPaths.get(i);
			String value = uploadedUrls.get(key);
			if(!StringUtils.isEmpty(value))
				pics.add(value);
		}
		
		if(pics == null || pics.size() < 1)
			return ;
		
		upload.applyChange(RequestAuthenticationActivity.this,uploadKey, pics, new RequestAuthCheckHandler(RequestAuthenticationActivity.this));
	}
	
    
	/**
	 * Moves the sequential chain forward. A failure dismisses the loading dialog and stops, so
	 * later paths are never sent. A success records remoteKey and either uploads the next path or,
	 * after the last one, submits. Example: with three paths, the third success makes uploadIndex
	 * 3, which equals the size, so submitChanges runs.
	 */
	final void onUploadResult(boolean ret, String localPath, String remoteKey){
		if(!ret){
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}					
		}
		else {
			uploadIndex ++;
			uploadedUrls.put(localPath, remoteKey);
			if(uploadIndex == pendingPaths.size()){
				submitChanges();
			}
			else if(uploadIndex < pendingPaths.size()){
				String name = pendingPaths.get(uploadIndex);
				uploadFile(name );
			}
		}
	}
	
	/**
	 * A path that already has a remote key skips the network and reports success at once, so a
	 * path listed twice in one run is uploaded only once.
	 */
	private void uploadFile(String path){
		String url = uploadedUrls.get(path);
		if(!StringUtils.isEmpty(url)){
			onUploadResult(true, path, url);
		}
		else{
			CaseUploadRequest upload = new CaseUploadRequest();
			upload.uploadFileForPid(this,path, "changeinfo", new RequestAuthTokenHandler(this, path));
		}
	}
	
	/**
	 * In a full grid of six, position 5 is turned back into the add slot instead of being removed;
	 * otherwise an in-range item is removed. Example: removing position 2 from six photos leaves
	 * five, and updateAddButton appends an add slot as the sixth.
	 */
	void removeItem(int pos){
		if(adapter == null)
			return ;
		
		if(items != null && items.size() == 6 && 5 == pos){
			items.get(5).state = 0;
			updateAddButton();
			adapter.notifyDataSetChanged();
		}else{
			if(items != null && items.size() > pos && adapter != null){
				items.remove(pos);
				updateAddButton();
				adapter.notifyDataSetChanged();
			}
		}		
	}	

	/**
	 * One grid cell. Its state decides how getView draws it and whether resolvePath yields a file;
	 * path only matters in states 2 and 3.
	 */
	public static class GridItem{
		public String title;
		String path;
		public int iconRes;
		public int kind;
		public int state;		
	}
	
	final class ImageGridAdapter extends BaseAdapter{
		final RequestAuthenticationActivity activity = RequestAuthenticationActivity.this;
		
		private ImageGridAdapter(){
		}
		
		/**
		 * Returns the compressed file path for a photo item. State 2 names a file in
		 * AppStorage.imageDir, and state 3 holds a URI-encoded path that is decoded first. Other
		 * states give null, which startUpload skips.
		 */
		public String resolvePath(GridItem stData){
			String name = null;
			if(stData.state == 2){
				name = AppStorage.imageDir + "/" + stData.path;
				name = MediaSaveUtil.compressPicture(RequestAuthenticationActivity.this, name);
			}
			else if(stData.state == 3){
				name = "" + Uri.decode(stData.path);
				name = MediaSaveUtil.compressPicture(RequestAuthenticationActivity.this, name);
			}
			
			return name;
		}
		
		@Override
		public int getCount() {
			
			if(items != null)
				return items.size();

			return 0;
		}


		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Counts the photos among the first six items and returns the room left; for example, four
		 * photos plus an add slot give 2.
		 */
		public int countFreeSlots(){
			int num = items.size();
			int i = 0; 
			int total = 0;
			for(; i < num; i++){
				if(i >= 6)
					break;
				
				GridItem stData = items.get(i);
				if(stData.state == 2 || stData.state == 3)
					total ++;
			}
			
			return 6 - total;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			if(convertView == null){
				
				try{
					convertView = getLayoutInflater().inflate(R.layout.list_item_timeline_bottom, null);
				}
				catch(Exception ex){
					
					return null;
				}
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.textView = (ImageView) convertView.findViewById(R.id.itemText);
				holder.imageView  = (ImageView)convertView.findViewById(R.id.itemImage);
			}
			else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			
			GridItem stData = items.get(position);
			if(stData == null)
				return null;
			
			try{
				
				if(items != null && stData.state == 0){
					holder.imageView.setImageResource(R.drawable.add);
				}				
				else if(stData.state == 1){
					holder.imageView.setImageResource(items.get(position).iconRes);
				}
				else if(stData.state == 2){
					
					File f = new File(AppStorage.imageDir, stData.path);
					Bitmap bmap = BitmapFactory.decodeFile(f.getAbsolutePath());														
					holder.imageView.setImageBitmap(bmap);
				}
				else if(stData.state == 3){						
					String filename = "file://" + Uri.decode(stData.path);
					imageLoader2.displayImage(filename, holder.imageView, displayOptions);	
				}
				
				// Three columns share the screen width minus 20 pixels and both grid margins. For
				// example, a 1080-pixel screen with 30-pixel margins gives (1080 - 20 - 60) / 3 =
				// 333 pixels per square cell.
				int averageWidth =  (screenWidth - 20 - gridLeftMargin - gridRightMargin)/3;
				RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
				params.width = averageWidth;
				params.height = averageWidth;
				holder.imageView.setLayoutParams(params);
				
				View wrapper = (View) holder.imageView.getParent();
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
				params.width = averageWidth;
				params.height = averageWidth;
				wrapper.setLayoutParams(params2);
				
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			
			// New listeners are created on every bind, so a recycled view always carries its
			// current position.
			holder.imageView.setOnClickListener(new RequestAuthPhotoClickListener (this, position));
			
			holder.imageView.setOnLongClickListener(new RequestAuthPhotoLongClickListener(this, position,holder  ));	
			
			holder.textView.setOnClickListener(new RequestAuthPhotoDeleteListener(this, holder, position));			
			return convertView;
		}
		
		final class ViewHolder {
			ImageView textView;
			ImageView imageView;
			
			private ViewHolder(){
			}
		}
	}
	
	/**
	 * Turns the first non-photo item into the add slot, or appends one when every item is a photo
	 * and there are fewer than six; a full grid of six photos gets no add slot.
	 */
	void updateAddButton(){
		int pos = 0;
		for(pos = 0; pos < items.size(); pos++){
			GridItem item = items.get(pos); 
			if(item.state == 2 || item.state == 3)
				continue;
			
			break;
		}
		
		if(pos < items.size()){
			GridItem item = items.get(pos);
			if(item.state == 2 || item.state == 3){
				
			}
			else
			{
				item.state = 0;
			}
		}
		else if( items.size() < 6 ){
			GridItem item = new GridItem();
			item.state = 0;
			items.add(item);
		}

	}
	

	/**
	 * Ends a submit: failure shows a retry toast, success shows the status view, and in both cases
	 * the loading dialog from beginUpload is dismissed.
	 */
	void onSubmitResult(boolean ret){
		if(!ret)
			ToastUtil.showDefaultToast(this, " 申请修改失败，请重试");
		else {
			statusView.setVisibility(View.VISIBLE);
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
    @Override
    public void onCancelled() {

    }
    
    
	/**
	 * Matches the tapped title: the camera title opens the camera and the gallery title opens the
	 * multi-select picker, after passing countFreeSlots to the selector. Any other title, such as
	 * the view-avatar entry, does nothing here.
	 */
	@Override
	public void onItemSelected(int item, String title) {		
         if (title.equals("拍照上传")) {
        	MediaSaveUtil.launchCamera(this);
		 }
        else if(title.equals("手机相册上传")){	    
   		 	if (adapter != null)
   		 		PhotoSelector.getInstance().setSelectedImages(adapter.countFreeSlots());

   		 	MultiPhotoActivity.start(this, 5, 7);
   	 	}		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		default:break;
		
		case 4: //拍照
			// The camera file name comes from preferences under SHARED_CAMERA_EXTRA_OUTPUT, not
			// from the intent; if the value is missing, addImage receives an empty name.
			if(resultCode == BaseActivity.RESULT_OK_CODE){										
				SharedPreferences mPrefs = getSharedPreferences("SAILFISH_SHARED_PREFERENCES", 0);
				String outFile = mPrefs.getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
				addImage(outFile);					
			}
		    break;
		    
		case 5: //相册
			// A single gallery pick goes to the cropper; only a null intent is ignored, and the
			// result code is not checked.
			if(data != null){
				Uri uri = data.getData();
				startCrop(uri);
			}			
			break;
		
		case 6: //裁剪
			if(resultCode == Activity.RESULT_CANCELED)
				break;
			if(data != null){
				// A missing "qualified" extra counts as acceptable. A cancelled crop adds nothing;
				// an accepted one without data still adds the name last stored in preferences.
				boolean qualify = data.getBooleanExtra("qualified", true);
				if(!qualify){
					// An image rejected as too small shows a dialog stating the 120 by 120 minimum
					// and adds nothing.
					new AlertDialog.Builder(RequestAuthenticationActivity.this).setMessage(
							String.format("图片尺寸不能小于%d*%d", 120, 120))
					        .setPositiveButton("我知道了", null).show();
					return;
				}
			}

			SharedPreferences share = getSharedPreferences("PIC_ZOOM_OUTPUT_DB", 0);
			String outName = share.getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
			
			addImage(outName);
			break;
			
		case 7: //相册多选
			// The multi-select result carries its paths in the selectimages extra; if the list is
			// missing, nothing is added.
			if(data != null){
				ArrayList<String> arrAddedPaths  = new ArrayList<String>();
				arrAddedPaths = data.getStringArrayListExtra("selectimages");
							
				if(arrAddedPaths != null){
					addImages(arrAddedPaths);
				}
			}
			break;
						
		}
		
	}	
		
}
