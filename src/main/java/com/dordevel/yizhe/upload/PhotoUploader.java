/*
 * Singleton that tracks the pending photos of each patient and runs their uploads. The addPhoto
 * and addPhotoWithContext entry points register an item under its patient id and start one of two
 * chains. The file chain goes uploadFile, PhotoCommitHandler, finishUpload, submitPhoto,
 * AddPhotoCallback. The image-and-video chain goes uploadImage, UploadResponseHandler,
 * uploadPhotoInfo, UploadImageCallback. Both end in notifyResult, which sets item.status, drops a
 * successful item from its patient's list and tells each non-null listener. The Callback overloads
 * wrap the caller in ItemUploadCallback.
 */
package com.dordevel.yizhe.upload;

import android.content.Context;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.PatientAddPhoto;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PhotoUploader {
	
	/**
	 * key为患者id,保存该患者需要上传的图片信息
	 */
	public ConcurrentHashMap<String, ArrayList<PhotoItem>> patientPhotos;
	/**
	 * A plain ArrayList walked with a for-each loop, so adding or removing a listener from inside
	 * onUploadResult throws ConcurrentModificationException.
	 */
	public ArrayList<UploadListener> listeners;
	
	private static PhotoUploader instance;
	
	private PhotoUploader() {
		patientPhotos = new ConcurrentHashMap<String, ArrayList<PhotoItem>>();
		listeners = new ArrayList<UploadListener>();
	}
	
	public static interface UploadCallback {
		public void onSuccess();
		public void onFailure();
	}

	/**
	 * A caller that wants the photo itself back; ItemUploadCallback hands the outcome on to it.
	 */
	public static interface Callback {
		public void onSuccess(PhotoItem item);
		public void onFailed(String message);
		public void onStatusChange(PhotoItem item);
	}

	public static PhotoUploader getInstance() {
		if (instance == null) {
			synchronized (PhotoUploader.class) {
				if (instance == null) {
					instance = new PhotoUploader();
				}
			}
		}
		return instance;
	}

	public void addListener(UploadListener listener) {
		listeners.add(listener);
	}

	public void removeListener(UploadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Only the item is removed; the patient's list stays in the map even when it becomes empty.
	 */
	public void removePhoto(String patientId, PhotoItem item) {
		ArrayList<PhotoItem> items = patientPhotos.get(patientId);
		if (items != null) {
			items.remove(item);
		}
	}

	private void submitPhoto(String patientId, PhotoItem model, UploadCallback s) {
		PatientAddPhoto action = new PatientAddPhoto();
		action.setLoadListener(new AddPhotoCallback(this, s, patientId, model));
		// The record request is sent here, and its reply goes to AddPhotoCallback.
		action.addPhotoFromModel(patientId, model);
	}
	
	final void uploadPhotoInfo(String imageurl, String videourl, String pid,
			Context mContext, UploadCallback s, PhotoItem item) {
		PatientAddPhoto actions = new PatientAddPhoto();
		actions.setLoadListener(new UploadImageCallback(this, mContext, s, pid, item, imageurl, videourl));
		// The record carries the item's time and file name (photo text) along with the server URLs
		// from the media upload.
		actions.addPhotoWithVideo(item.getTime(), pid, item.getFileName(), imageurl, videourl);
	}

	/**
	 * The UploadCallback is not invoked here; each caller calls onSuccess or onFailure itself
	 * around this method.
	 */
	void notifyResult(boolean success, String patient, PhotoItem item, UploadCallback s) {
		if (success) {
			item.status = 1;
			removePhoto(patient, item);
		} else {
			item.status = -1;
		}
		for (UploadListener listener : listeners) {
			if (listener != null) {
				listener.onUploadResult(success, patient, item);
			}
		}
	}

	public static interface UploadListener {
		public void onUploadResult(boolean success, String patientId, PhotoItem item);
	}
	
	public void addPhoto(String patientId, PhotoItem uploadItem, UploadCallback s) {
		ArrayList<PhotoItem> items = patientPhotos.get(patientId);
		if (items == null) {
			items = new ArrayList<PhotoItem>();
			patientPhotos.put(patientId, items);
		}
		// The upload starts before the item is listed. With an empty localFilePath, uploadFile
		// fails synchronously, yet the item is still added below, so it stays pending with status
		// -1.
		this.uploadFile(patientId, uploadItem, s);
		// PhotoItem defines no equals, so this checks whether this exact object is already listed.
		if (!items.contains(uploadItem)) {
			items.add(uploadItem);
		}
	}
	
	public void addPhotoWithContext(String patientId, PhotoItem uploadItem, UploadCallback s,Context context) {
		ArrayList<PhotoItem> items = patientPhotos.get(patientId);
		if (items == null) {
			items = new ArrayList<PhotoItem>();
			patientPhotos.put(patientId, items);
		}
		// Here imageUrl and videoUrl hold local paths, which UploadImageCallback later replaces
		// with server URLs.
		this.uploadImage(patientId, uploadItem, s);
		if (!items.contains(uploadItem)) {
			items.add(uploadItem);
		}
	}
	
	
	public void addPhoto(String patientId, PhotoItem uploadItem, Callback callback) {
		addPhoto(patientId, uploadItem, new ItemUploadCallback(uploadItem, callback));
	}

	public void addPhotoWithContext(String patientId, PhotoItem uploadItem, Callback callback, Context context) {
		addPhotoWithContext(patientId, uploadItem, new ItemUploadCallback(uploadItem, callback), context);
	}

	public ArrayList<PhotoItem> getPhotos(String mPatientId) {
		// Returns the live pending list, or null for a patient who never had a photo added.
		return patientPhotos.get(mPatientId);
	}
	
	/**
	 * 上传图片与视频文件
	 * @param patient
	 * @param uploadItem
	 * @param s
	 */
	private void uploadImage(String patient, PhotoItem uploadItem,
			UploadCallback s) {
		String imageurl=uploadItem.imageUrl;
		String videourl=uploadItem.videoUrl;
		CaseUploadRequest upload =new CaseUploadRequest();
		System.out.println("上传接口::"+uploadItem.imageUrl);
		Context mcontext=DemoApplication.getInstance();
		// The application instance serves as the context, so the upload does not depend on a
		// screen.
		upload.uploadVideo(mcontext, imageurl, videourl,new UploadResponseHandler(this, patient, uploadItem, s, mcontext));
		
	}

	/**
	 * On success, sends the photo record to the server; AddPhotoCallback reports its outcome. On
	 * failure, the item stays pending with status -1.
	 */
	final void finishUpload(boolean success, String patient, PhotoItem item, UploadCallback s) {
		if (success) {
			submitPhoto(patient, item, s);	//上传图片信息到服务器
			return;
		} else {
			item.status = -1;
			// A null callback is allowed on this path, and only the listeners hear the failure.
			if (s != null) {
				s.onFailure();
			}
		}
		// Reached only on failure, so listeners always receive false from this loop.
		for (UploadListener listener : listeners) {
			if (listener != null) {
				listener.onUploadResult(success, patient, item);
			}
		}
	}
	
	private void uploadFile(String patient, PhotoItem uploadItem,
			UploadCallback s) {
		String fileName = uploadItem.localFilePath;
		if (StringUtils.isEmpty(fileName)) {
			// No path means no network request; the caller's onFailure runs inside addPhoto.
			finishUpload(false, patient, uploadItem, s);
			return;
		}
		CaseUploadRequest upload =new CaseUploadRequest();
	String	url = "/upload/uploadimage";
		upload.setUrl(url);
		Context mContext = DemoApplication.getInstance();
		// The reply is parsed by PhotoCommitHandler, which calls back into finishUpload.
		upload.uploadMedicalRecord(mContext, fileName, "medicalrecord",110,new PhotoCommitHandler(this, uploadItem, patient, s));
	}
	 
}
