/*
 * Keeps photos in two views at once: a flat list whose order drives getItem and size, and the
 * inherited sparse array that maps each item's sectionHash to that day's list. addItem updates
 * both views and skips an item already present; removeItem takes it out of both. JPhoto times are
 * treated as seconds and multiplied by 1000 before the day section is computed.
 */
package com.dordevel.yizhe.gallery;

import android.util.SparseArray;

import com.dordevel.yizhe.util.http.model.PatientPhotoModel.JPhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoSparseList<T> extends SparseArray<ArrayList<T>> {

	private ArrayList<T> items = new ArrayList<T>();

	public static PhotoSparseList<PhotoItem> fromPhotos(
			List<JPhoto> data) {
		PhotoSparseList<PhotoItem> result = null;
		if (data == null) {
			return null;
		}
		result = new PhotoSparseList<PhotoItem>();
		for (int i = 0; i < data.size(); i++) {
			JPhoto photo = data.get(i);
			// Seconds become milliseconds here; for example, a time of 86400 becomes 86400000. The
			// photo is attached only after construction, so the section comes from this timestamp
			// alone.
			PhotoItem item = new PhotoItem(photo.time * 1000);
			item.photo = photo;
			result.addItem(item, false);
		}
		return result;
	}

	public T getItem(int pos) {
		// An out-of-range position returns null instead of throwing.
		if (pos < 0 || pos >= items.size()) {
			return null;
		}
		return items.get(pos);
	}

	public void removeItem(T item) {
		// T must be PhotoItem here or the cast fails. A section whose last item is removed stays
		// in the array as an empty list.
		ArrayList<T> array = super.get(
				((PhotoItem) item).getSectionHash(), null);
		if (array != null) {
			array.remove(item);
		}
		items.remove(item);
	}

	public void addItem(T item, boolean isTop) {
		// isTop affects only the flat list; inside a section the item is always appended at the
		// end.
		if (!items.contains(item)) {
			if (isTop) {
				items.add(0, item);
			} else {
				items.add(item);
			}
		}
		// Items that are not PhotoItem are kept in the flat list only and belong to no section.
		if (item instanceof PhotoItem) {
			ArrayList<T> array = super.get(
					((PhotoItem) item).getSectionHash(), null);
			if (array == null) {
				array = new ArrayList<T>();
				super.append(((PhotoItem) item).getSectionHash(), array);
			}
			if (!array.contains(item)) {
				array.add(item);
			}
		}
	}
	
	/**
	 * 将图片列表按时间分组
	 * 
	 * @param items
	 */
	public void addPhotos(List<JPhoto> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				JPhoto photo = items.get(i);
				PhotoItem item = new PhotoItem(photo.time * 1000);
				item.photo = photo;
				// The unchecked cast holds only when this list was created with T as PhotoItem.
				addItem((T)item, false);
			}
		}
	}

	@Override
	public void clear() {
		items.clear();
		// Both views are emptied together so that they stay in step.
		super.clear();
	}

	@Override
	public int size() {
		// Counts photos, not sections.
		return items.size();
	}
}
