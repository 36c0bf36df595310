// Stand-in for the FileNet Content Engine API (a server, served by no registry): a role; the stand-in's roles carry no
// permissions of their own.
package com.filenet.api.security;

import com.filenet.api.collection.AccessPermissionList;

import java.util.Date;

public class CmRole {

	private final String id;
	private final String displayName;
	private final Date dateCreated;

	public CmRole(String id, String displayName, Date dateCreated) {
		this.id = id;
		this.displayName = displayName;
		this.dateCreated = dateCreated;
	}

	public AccessPermissionList get_Permissions() {
		return new AccessPermissionList();
	}

	public Date get_DateCreated() {
		return dateCreated;
	}

	public String get_Id() {
		return id;
	}

	public String get_DisplayName() {
		return displayName;
	}
}
