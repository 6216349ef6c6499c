/*
 * Wraps one JSnapshot record under data.
 */
package com.dordevel.yizhe.util.http.model;

public class SnapshotInfoModel extends BaseModel {

	private static final long serialVersionUID = -8818377420184984206L;

	public JSnapshot data;

	/**
	 * As a non-static inner class, each JSnapshot needs an enclosing SnapshotInfoModel instance to
	 * be created.
	 */
	public class JSnapshot extends JPatientInfo {

		private static final long serialVersionUID = 2943263386126363067L;

		public String mrid; // 档案号

	}
}
