/*
 * Records a short video from the device camera into an MP4 on external storage, then lets the user
 * play it back, discard it and record again, or upload it. onCreate takes a screen wake lock and
 * wires the views, onResume opens the camera, and surfaceCreated attaches the live preview and
 * picks preview parameters. The start button prepares a MediaRecorder on the unlocked camera and
 * starts the chronometer and progress ticker; the stop button, the duration limit or an error
 * stops the recorder and locks the camera again. updateButtons moves the screen between idle,
 * recording and review states. Sending checks the network, asks for confirmation on mobile data,
 * and then starts a MediaScannerConnection. The camera, recorder, file paths and handler fields
 * are shared with the helper listener classes, which is why many members are package-private.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.util.EMLog;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.PatientAddPhoto;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 录制视频
 * 
 */
public class RecorderVideoActivityShow extends BaseActivity implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
		SurfaceHolder.Callback,View.OnClickListener,Chronometer.OnChronometerTickListener{
	
	/**
	 * Set by prepareRecorder to a new timestamped .mp4 path each time recording is prepared; an
	 * empty value means nothing has been recorded, and both play and send check for that.
	 */
	String videoPath = "";
	/**
	 * Filled in by saveBitmap with the path of the last saved image.
	 */
	String imagePath = "";
	
	private SurfaceHolder surfaceHolder;
	VideoView previewView;
	private ImageView startButton;
	ImageView playButton;
	private ImageView stopButton;
	private ImageView backButton;
	private ImageView sendButton;
	ImageView thumbnailView;
	/**
	 * Null whenever no recording is prepared; startRecording uses null as the cue to prepare a new
	 * recorder, and releaseRecorder and stopRecording set it back to null.
	 */
	private MediaRecorder recorder;
	
	/** The result passed up to the screen that opened the recorder (PatientDataActivity, AddReadActivity). */
	int returnResultCode = 10001;
	/**
	 * Defaults until setupPreviewParams picks a supported size; prepareRecorder sets its own fixed
	 * video size and does not read these.
	 */
	private int previewWidth = 480;
	private int previewHeight = 480;
	/**
	 * Either 0 or 1; switchCamera toggles it and openCamera uses it to choose which camera to
	 * open.
	 */
	private int cameraId = 0;
	Camera.Parameters cameraParameters = null;
	/**
	 * Stays -1 until setupPreviewParams finds a list of supported preview rates.
	 */
	int previewFrameRate = -1;
	int targetFrameRate = 30;
	boolean hasSupportRate = false;
    boolean recordingStarted = false;
    CaseUploadRequest uploadClient = null;
	/**
	 * Limit in milliseconds, used as the recorder's max duration and as the progress bar maximum.
	 */
	private int maxDuration = 60000;
	/**
	 * Held while the screen is visible: acquired in onCreate and onResume, released in onPause and
	 * onDestroy; null means it is not currently held.
	 */
	private PowerManager.WakeLock wakeLock;
	ProgressBar progressBar;
    int unusedDelay = 20;
    int tickDelay = 20;
	private Camera.AutoFocusCallback autoFocusCallback = new RecorderVideoAutoFocusCallback(this);
    Camera camera;

    MediaScannerConnection mediaScanner = null;
       
   private JsonHttpResponseHandler progressListener = new VideoUploadHandler (this);
 
	/**
	 * Sends the uploaded image and video URLs with a timestamp in seconds (a clock reading of
	 * 12345678 ms gives 12345) and the patient id from the "pid" intent extra; the result is
	 * handled by PhotoUploadCallback.
	 */
	void uploadVideo(String imageurl, String videourl){
		PatientAddPhoto uploadHttpClient = new PatientAddPhoto();
		uploadHttpClient.setLoadListener(new PhotoUploadCallback(this));
		uploadHttpClient.addPhotoWithVideo((System.currentTimeMillis()/1000L), getIntent().getStringExtra("pid"), null, imageurl, videourl);
	}
	
	//更新按钮显示 和点击状态等属性
	final void updateButtons(int id){
		
		// State 1 is ready to record, 2 is recording, 3 is reviewing a finished clip; any other id
		// changes nothing.
		switch(id){
			case 1:
				playButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.GONE);
				thumbnailView.setVisibility(View.GONE);
				backButton.setImageResource(R.drawable.back_record_press);
				backButton.setEnabled(false);
				sendButton.setImageResource(R.drawable.upload_record_press);
				sendButton.setEnabled(false);
				startButton.setVisibility(View.VISIBLE);	
				progressBar.setVisibility(View.GONE);
				break;
			case 2:
				
				playButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.GONE);
				stopButton.setImageResource(R.drawable.record_pause_bg);
				stopButton.setEnabled(true);
				backButton.setImageResource(R.drawable.back_record_press);
				backButton.setEnabled(false);
				sendButton.setImageResource(R.drawable.upload_record_press);
				sendButton.setEnabled(false);
				startButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 3:
				playButton.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.VISIBLE);
				stopButton.setImageResource(R.drawable.bigpause_record_press);
				stopButton.setEnabled(false);
				backButton.setImageResource(R.drawable.record_back_bg);
				backButton.setEnabled(true);
				sendButton.setImageResource(R.drawable.record_upload_bg);
				sendButton.setEnabled(true);
				progressBar.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);	
				// Reads a frame from the file at videoPath for the thumbnail, so state 3 is only
				// reached after the recorder has been stopped and the file written.
				MediaMetadataRetriever retr=new MediaMetadataRetriever();
				retr.setDataSource(videoPath);
				Bitmap bitmap=retr.getFrameAtTime();
				thumbnailView.setImageBitmap(bitmap);
				break;
		}
	}
	
	private void showConfirmDialog(int flag){//0确认上传 1重新录制
		// The dialog is sized to 4/5 of the screen width and 1/3 of its height; on a 1080x1920
		// screen that is 864x640.
		final Dialog dialog = new Dialog(this, R.style.showPatientMessageAppDialogStyle);  
        View layout = View.inflate(this, R.layout.dialog_exitlogin, null);  
        dialog.setContentView(layout, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels*4/5, getResources().getDisplayMetrics().heightPixels*1/3));  
        TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel);  
        TextView btnOK = (TextView) layout.findViewById(R.id.dialog_ok);  
        TextView tv_title = (TextView) layout.findViewById(R.id.dialog_show_title_textview); 
 
        TextView tv_context = (TextView) layout.findViewById(R.id.dialog_show_context_textview); 
        // Any flag other than 0 or 1 keeps the layout's default texts.
        if(flag==0){
        	tv_context.setText("检测到当前为移动网络，是否继续上传视频？");
        	btnCancel.setText("取消");
        	btnOK.setText("上传");
        }else if(flag==1){
        	tv_context.setText("是否放弃本次录制的视频，重新录制？");
        	btnCancel.setText("取消");
        	btnOK.setText("重新录制");
        }
    	
        // The OK listener receives the flag and decides between uploading and re-recording; cancel
        // only dismisses the dialog.
        btnOK.setOnClickListener(new RecorderVideoShowOptionClickListener(this, dialog, flag));  
        btnCancel.setOnClickListener(new DialogDismissClickListener(this, dialog));   
        dialog.show();  
	}
	
	/**
	 * Must run after setContentView, because it looks up views in the inflated layout; it finishes
	 * by putting the screen in state 1.
	 */
	private void initViews() {
		
		previewView = (VideoView) findViewById(R.id.mVideoView);
		playbackView = (VideoView) findViewById(R.id.mVideoViews);
		startButton = (ImageView) findViewById(R.id.recorder_start);
		playButton = (ImageView) findViewById(R.id.play_video_button);
		thumbnailView = (ImageView) findViewById(R.id.video_show_attime_images);
		stopButton = (ImageView) findViewById(R.id.recorder_stop);
		backButton = (ImageView) findViewById(R.id.recorder_back_chongpai);
		sendButton = (ImageView) findViewById(R.id.recorder_send);
		progressBar = (ProgressBar) findViewById(R.id.video_progressbar);
		progressBar.setVisibility(View.GONE);

		startButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		chronometer = (Chronometer)findViewById(R.id.chronometer);
		chronometer.setOnChronometerTickListener(this);
		
		uploadClient = new CaseUploadRequest();
		// Touches on the preview are passed to CameraFocusListener.
		previewView.setOnTouchListener(new CameraFocusListener(this));
		
		updateButtons(1);
	}
	
	/**
	 * Opens the camera for cameraId (0 opens camera 0, any other value opens camera 1), registers
	 * this activity as the surface callback, and restarts the preview rotated 90 degrees for
	 * portrait. A RuntimeException from Camera.open, for example when the camera is in use, is
	 * logged and returns false, which onResume turns into an error dialog.
	 */
	@SuppressLint("NewApi") private boolean openCamera() {
		try {
		    surfaceHolder = previewView.getHolder();
		    surfaceHolder.addCallback(this);
		    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		    if(cameraId == 0){
		        camera = Camera.open(0); 
		    }else{
		        camera = Camera.open(1);
		    }    

		    camera.getParameters();	
		    camera.lock();			
		    surfaceHolder = previewView.getHolder();
		    surfaceHolder.addCallback(this);
		    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);	

		    camera.setDisplayOrientation(90);
		    camera.stopPreview();
		    camera.startPreview();
		} catch (RuntimeException ex) {
		    EMLog.e("video", "init Camera fail " + ex.getMessage());
		    return false;
		}
		return true;
	}
	
	/**
	 * Only stores its choices in fields and does not call setParameters. Frame rate: 15 if
	 * supported, otherwise the lowest after sorting, so [30, 24, 15] gives 15 and [30, 24] gives
	 * 24. Size: 640x480 if offered, otherwise the middle of the sorted list, so five sizes give
	 * index 2.
	 */
	private void setupPreviewParams() {
		if(camera == null){
		    finish();
		    return;
		}	
		boolean hasSupportRate = false;
		Camera.Parameters params = camera.getParameters();
		List<Integer> rates = params.getSupportedPreviewFrameRates();
		if(rates != null && rates.size() > 0){
			Collections.sort(rates);
		    for(int i=0;i<rates.size();i++){
		    	int rate = rates.get(i);
		        if(rate == 15){
		        	hasSupportRate = true;
		        }
		    }
		    if(hasSupportRate){
		    	previewFrameRate = 15;
		    }else{
			    previewFrameRate = rates.get(0);
		    }
		}
		// A null or empty list leaves the preview size at its 480x480 default.
		List<Camera.Size> sizes = com.dordevel.yizhe.easemob.chatui.video.util.CameraHelper.getResolutionList(camera);
		if(sizes == null || sizes.size() <= 0){
			return;
		}
		Collections.sort(sizes, new com.dordevel.yizhe.easemob.chatui.video.util.CameraHelper.ResolutionComparator());
		boolean match = false;
		for(int i =0;i<sizes.size();i++){
			Camera.Size size = sizes.get(i);
			if(size != null && size.width == 640 && size.height == 480){
				previewWidth = size.width;
				previewHeight = size.height;
				match = true;
				break;
			}
		}	
		if(!match){
			int pos = sizes.size()/2;
			if(pos >= sizes.size()){
				pos = sizes.size() - 1;
			}	
			Camera.Size size = sizes.get(pos);
			previewWidth = size.width;
			previewHeight = size.height;
		}
	}
	
	/**
	 * Measures the clip from the chronometer base set in startRecording: stopping after 1.5 s
	 * shows the too-short toast and returns to state 1, while stopping after 5 s goes to review
	 * state 3.
	 */
	final void finishRecording(){
        stopRecording();  
        chronometer.stop();
        if(SystemClock.elapsedRealtime()-chronometer.getBase()<2000){
  	          showToast(0,"录制时间太短");
  	          updateButtons(1);
        }else{
        	updateButtons(3);
        }
    }
	
	final void stopTimer(){
		stopRecording();  
		chronometer.stop();
	}
	
	/**
	 * Follows MediaRecorder's required order: preview stopped and camera unlocked before
	 * setCamera, sources before the output format, encoders and sizes after it, output file and
	 * limits before prepare. Setting them out of order throws IllegalStateException.
	 */
	@SuppressLint("NewApi") private void prepareRecorder() {
		if(camera == null)
			openCamera();
		previewView.setVisibility(View.VISIBLE);
	    System.out.println("5555555555555555");
        camera.stopPreview();  
        
        recorder = new MediaRecorder();
        // Hands the camera to the recorder; stopRecording locks it again after the recorder is
        // done with it.
        camera.unlock();
        
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Fixed 30 fps, 640x480 and the given bit rate; the orientation hint of 90 lets players
        // rotate the portrait footage.
        recorder.setVideoFrameRate(30);
    	recorder.setVideoSize(640, 480);
    	recorder.setVideoEncodingBitRate(335872);
    	recorder.setOrientationHint(90);
        
        // The file is named with the current millisecond time, so each prepare writes a new file,
        // such as <external storage>/12345678.mp4.
        videoPath = Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".mp4";
        recorder.setOutputFile(videoPath);
        // Reaching this limit makes the recorder call onInfo with
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
        recorder.setMaxDuration(maxDuration);
        recorder.setPreviewDisplay(surfaceHolder.getSurface());
        
		// Prepare failures are printed and the recorder is released, leaving it null.
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			releaseRecorder();
		} catch (IOException e) {
			e.printStackTrace();
			releaseRecorder();
		}
       
	}
	
	/**
	 * Resets and then releases the recorder and clears the field, so a second call does nothing.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			System.out.println("重置资源.....");
			recorder.reset();
			recorder.release();
			recorder = null;

		}
	}
	
	private void showOpenCameraError() {
		// The dialog cannot be cancelled; its only button goes to RecorderVideoShowExitListener.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("打开设备失败！").setPositiveButton(R.string.ok, new RecorderVideoShowExitListener (this)).setCancelable(false)
				.show();
	}
	
	/**
	 * 保存图片到SD卡上
	 * */
	File saveBitmap(Bitmap bmp) {
		// Writes JPEG data at full quality to a timestamped file on external storage and stores
		// that path in imagePath; if the file cannot be opened, it returns null.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		File file = null;
		OutputStream stream = null;
		String filename = "/"+System.currentTimeMillis() + "fange.png";
		imagePath = Environment.getExternalStorageDirectory()+filename;
		try {
			stream = new FileOutputStream(imagePath);
			System.out.println("保存图片。。。。。:"+bmp.compress(format, quality, stream));
			file = new File(Environment.getExternalStorageDirectory()+filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return  file;
	}
	//处理视频录制时间
	private Chronometer chronometer ; 
	
	/**
	 * If prepare fails, the recorder stays null and this returns without changing the UI; onClick
	 * checks for that afterwards. Otherwise it switches to state 2, schedules the progress ticker
	 * after tickDelay ms, resets the chronometer base, attaches the info and error listeners, and
	 * starts the recorder.
	 */
	public void startRecording(){
	    if (recorder == null) {
	    	prepareRecorder();
	    	if (recorder == null)
	    		return;
	    }	
	    updateButtons(2);
	    // The same ticker is removed in onClick when stop is pressed.
	    progressHandler.postDelayed(progressTicker, tickDelay);
	    
	    chronometer.setBase(SystemClock.elapsedRealtime()); 
        chronometer.start();        
        recorder.setOnInfoListener(this);
        recorder.setOnErrorListener(this);
        recorder.start();
	}
	
	/**
	 * The argument is not read; any exception while stopping or releasing the camera is ignored.
	 */
	protected void releaseCamera(int i){
		try {
			if(camera!=null){
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}catch(Exception er){
		}
	}
	
	/**
	 * MediaRecorder.stop throws a RuntimeException when too little data was recorded; in that case
	 * the recorder is released anyway. In both paths the camera is locked again so preview can
	 * continue.
	 */
	public void stopRecording() {
		try {
			if (recorder != null) {
				try {
				    recorder.stop();
					recorder.reset();
					recorder.release();
					recorder = null;
					camera.lock();
				} catch (RuntimeException e) {
				    EMLog.e("video", "stopRecording error:" + e.getMessage());
				    releaseRecorder();
				    camera.lock();
				}			
			}
		} catch (Exception e) {
			// Catches failures outside the inner block, such as a null camera when lock is called.
			e.printStackTrace();
		}
	}
	
	@Override
	public void back(View view) {
		// The recorder is released before the camera because it uses the unlocked camera.
		releaseRecorder();
		releaseCamera(1);
		finish();
	}
	
	/**
	 * Does nothing when no camera is open or the device has fewer than two cameras. Otherwise it
	 * releases the current camera, opens the other id, and restarts the preview on previewView's
	 * surface; an IOException from setPreviewDisplay releases the new camera and leaves the field
	 * null.
	 */
	@SuppressLint("NewApi") public void switchCamera(){
		  try{
			  int numcamera = 0;

			  numcamera = Camera.getNumberOfCameras();

			  if(camera == null || numcamera < 2){
			    return;
			  }  
			 
			  if(camera != null)
			  {
			    camera.stopPreview();
			    camera.release();
			    camera = null;
			  }
			  //swap the id of the camera to be used
			  switch(cameraId){
			      case 0:
			    	  camera = Camera.open(1);
			          cameraId =1;
			    	  break;
			      case 1:
			    	  camera = Camera.open(0);
			          cameraId =0;
			      default:
			    	  break;
			   }
			  try {
				    camera.lock();
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(previewView.getHolder());
					camera.startPreview();
					camera.autoFocus(null);
			  } catch (IOException e) {
				  camera.release();
				  camera = null;
			  }

		  }catch(Exception ex){
			  ex.printStackTrace();  
		  }  
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 10001 from a screen opened here is passed back with returnResultCode, and
		// this screen closes.
		if (resultCode == 10001) {
			setResult(returnResultCode, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	/**
	 * Runs the progress updates during recording; progressTicker is posted to it in
	 * startRecording.
	 */
	Handler progressHandler = new RecorderVideoShowProgressHandler (this);
	
	
	Runnable emptyRunnable = new RecorderVideoShowEmptyRunnable (this);
	
	Runnable progressTicker = new ProgressTicker (this);
	
	@Override
	public void onChronometerTick(Chronometer chronometer) {
	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.switch_btn:
			switchCamera();
			break;
		case R.id.recorder_start:
			startRecording();
			// A null recorder here means prepare failed, so focusing and the progress setup are
			// skipped.
			if (recorder == null)
				break;
            camera.autoFocus(null); 
	        progressBar.setVisibility(View.VISIBLE);
	        // Maximum and starting progress are both maxDuration, so the bar starts full.
	        progressBar.setMax(maxDuration);
	        progressBar.setProgress(maxDuration);
	        recordingStarted = true;
			break;
		case R.id.recorder_stop:
            // The ticker is removed before stopping so no progress update runs after the recording
            // ends.
            progressHandler.removeCallbacks(progressTicker);
			finishRecording();
			break;
		case R.id.play_video_button:
			// Hides the live preview and thumbnail and plays the recorded file in playbackView;
			// completion and errors go to the playback listener classes.
			if(!TextUtils.isEmpty(videoPath)){
				thumbnailView.setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);
				playbackView.setVisibility(View.VISIBLE);
				previewView.setVisibility(View.GONE);
				playbackView.setMediaController(new MediaController(this));
				playbackView.setVideoPath(videoPath);
				playbackView.setMediaController(null);
				playbackView.setOnCompletionListener(new PlaybackCompletionListener (this));
				playbackView.setOnErrorListener(new PlaybackErrorListener (this));
				playbackView.start();
			}
            break;
		case R.id.recorder_back_chongpai:
			// The camera is reopened before the confirmation, so the preview is ready if the user
			// chooses to record again.
			openCamera();
			showConfirmDialog(1);
            break;
		case R.id.recorder_send:
			// With no connection, only a toast is shown. With mobile data connected, the user
			// confirms through dialog flag 0; otherwise the video is sent at once.
			if (!CommonUtils.isNetWorkConnected(this)) {
				showToast(R.string.network_unavailable,null);
				return;
			}
			ConnectivityManager con=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mobnetinfo=con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        if(mobnetinfo!=null&&mobnetinfo.isConnected()){//切换到移动网络
	        	showConfirmDialog(0);
	        }else{
	        	sendVideo(null);
	        }
            break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.recorder_activitys);		 
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while recording; onPause releases the lock and onResume takes it
        // again.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
	    wakeLock.acquire();	    
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseRecorder();
		releaseCamera(3);
        if (wakeLock != null) {  
            wakeLock.release();
            wakeLock = null;
        }
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		EMLog.e("video", "recording onError:");
		// Stops and releases the recorder, then tells the user recording failed.
		stopRecording();
        Toast.makeText(this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT).show();
	}
	
	 @Override
	 public void onInfo(MediaRecorder mr, int what, int extra) {
		 // At the duration limit, the screen returns to state 1 instead of going to review.
		 if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			 stopRecording();
			 //停止计时
			 chronometer.stop(); 
			 updateButtons(1);
			 chronometer.stop();
			 if(videoPath == null){
				
			 }
	     }
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes key-down events for the back key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
        if (wakeLock != null) {  
            wakeLock.release();
            wakeLock = null;
        }
           
	}

	@Override
	protected void onResume() {
		super.onResume();
        //检查是否已持有wake lock，如果没有则请求之 
        if (null == wakeLock) {
		   PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		   wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
		   wakeLock.acquire();
        }
        
        // When the camera cannot be opened, a blocking dialog leads out of the screen.
        if (!openCamera()) {
        	 showOpenCameraError();
        }          
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Keeps the latest holder so prepareRecorder passes the current surface to the recorder.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera if needed, binds it to the new surface, starts preview and focus, and
		// then chooses preview parameters. A failure is logged, and the camera stays open without
		// a preview.
		if(camera==null)
			openCamera();
		if(camera==null)
			return;
		try {
			System.out.println("33333333333333333333333333333："+camera+"  mSurfaceHolder:"+surfaceHolder);
			camera.setPreviewDisplay(surfaceHolder);
		    camera.startPreview();
		    camera.autoFocus(null);
		    setupPreviewParams();
		} catch (IOException ex) {
		    EMLog.e("video", "start preview fail " + ex.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		EMLog.v("video", "surfaceDestroyed");
		// The camera is released with the surface; the next surfaceCreated opens it again.
		releaseCamera(2);
	}
	/**视频播放框**/
	VideoView playbackView;
	/**
	 * 发送视频
	 */
	public void sendVideo(View view) {
		// An empty path only logs. Otherwise a new scanner connection is made, and VideoScanClient
		// takes over once it connects.
		if (TextUtils.isEmpty(videoPath)) {
			EMLog.e("Recorder", "recorder fail please try again!");
		} else {
			mediaScanner = new MediaScannerConnection(RecorderVideoActivityShow.this, new VideoScanClient(this));
			mediaScanner.connect();
		}
	}
}
