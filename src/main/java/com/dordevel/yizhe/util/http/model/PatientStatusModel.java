/*
 * Declares the status entry, a Serializable id and display-name pair; the outer model adds no
 * fields to BaseModel.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

/**
 * 患者状态（分组）：每个状态有 id 与显示名
 */
public class PatientStatusModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public static class PatientStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
	}
}
