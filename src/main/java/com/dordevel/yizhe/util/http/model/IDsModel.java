/*
 * Response holding a list of DataID entries. It overrides the BaseModel hooks to return the first
 * or last entry as a ShowItemIfo built from that entry's id and time, and returns null when the
 * list is null or empty.
 */
package com.dordevel.yizhe.util.http.model;

import java.util.List;

public class IDsModel extends BaseModel{
	private static final long serialVersionUID = -8065042427483032183L;
	public List<IDModel.DataID> data;

	@Override
	public ShowItemIfo getFirstItem() {
		ShowItemIfo item = null;
		if (data!=null&&data.size()>0) {
			item = new ShowItemIfo(String.valueOf(data.get(0).id), data.get(0).time);
		}
		return item;
	}

	@Override
	public ShowItemIfo getLastItem() {
		ShowItemIfo item = null;
		if (data!=null&&data.size()>0) {
			// With a single entry, the index is 0, so first and last give the same entry.
			int index = data.size()-1;
			item = new ShowItemIfo(String.valueOf(data.get(index).id), data.get(index).time);
		}
		return item;
	}
	
}
