/*
 * Response wrapping one DataID, which is an id string with a time value.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class IDModel extends BaseModel {
	private static final long serialVersionUID = -5534273075929923939L;
	public	DataID	data;

	/**
	 * Equality and hash use only id, so two entries with the same id but different times count as
	 * the same key in sets and maps.
	 */
	public static class DataID implements Serializable {
		private static final long serialVersionUID = -1208629923891271696L;

		public String id = "";
		public long time;

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// A null id hashes to 0, which matches equals treating two null ids as equal.
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			DataID other = (DataID) obj;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			return true;
		}

		public DataID() {

		}

		public DataID(String id) {
			super();
			this.id = id;
		}

	}
}
