/*
 * Reminder response: data holds a map from type keys to JItem counters, plus an internal integer.
 * A JItem counts as unread when any of its three counts is non-zero. Its equals and hashCode both
 * compare all three counts, so two items with equal counts are equal.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.Map;

public class MessageNewModel  extends BaseModel{
	private static final long serialVersionUID = -6961215106506719228L;

/** 提醒列表*/
    public ReminderList data;
    
    public static class ReminderList implements Serializable{
		private static final long serialVersionUID = -4689677800384458937L;
		/** (0:系统消息 1：健康日志 2：持续心率 3：主动心率 4：服药提醒 5：遗忘关怀 6：药品推荐 7：复诊提醒 8：随访提醒 9：回话中轮询)*/
		public  Map<String,JItem> list;
		public  int internal;

	}
    public static class JItem implements Serializable{
		private static final long serialVersionUID = 4646949521780653459L;
		public	int	log;
		public	int	photo;
		public	int	shorthand;
		/**
		 * For example, log 0, photo 2 and shorthand 0 is unread, while all three at zero is not.
		 */
		public boolean unread() {
			if (log != 0 || photo != 0 || shorthand != 0) {
				return true;
			}
			return false;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int hash = 1;
			// Folds the counts in order starting from 1: counts 1, 2 and 3 give (1·31+1)=32, then
			// 32·31+2=994, then 994·31+3=30817.
			hash = hash * prime + this.log;
			hash = hash * prime + this.photo;
			hash = hash * prime + this.shorthand;
			return hash;
		}
		@Override
		public boolean equals(Object that) {
			if (this == that)
				return true;
			if (that == null)
				return false;
			if (getClass() != that.getClass())
				return false;
			final JItem other = (JItem) that;
			if (this.log != other.log)
				return false;
			if (this.photo != other.photo)
				return false;
			if (this.shorthand != other.shorthand)
				return false;
			return true;
		}
    }

}
