/*
 * Response whose data object wraps a list of UserInfo entries, so the users are read through
 * data.usersinfo and a missing data object leaves no list to read.
 */
package com.dordevel.yizhe.util.http.model;

import com.dordevel.yizhe.login.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ContactListModel extends BaseModel{
	private static final long serialVersionUID = -4302555121062015614L;
	
	public UserList data;
	
	public static class UserList implements Serializable{
		private static final long serialVersionUID = 1L;

		public List<UserInfo> usersinfo;

	}
	
}
