/*
 * Wraps a response whose data part carries just one integer id in a Serializable nested holder.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class PatientAddPhotoModel extends BaseModel {
	public AddPhotoModelData data;

	public static class AddPhotoModelData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;

	}
}
