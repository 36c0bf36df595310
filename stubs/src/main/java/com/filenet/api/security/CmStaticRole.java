// Stand-in for the FileNet Content Engine API (a server, served by no registry): a role with a fixed list of members.
package com.filenet.api.security;

import com.filenet.api.collection.CmRoleMemberList;

import java.util.Date;

public class CmStaticRole extends CmRole {

	private final CmRoleMemberList roleMembers;

	public CmStaticRole(String id, String displayName, Date dateCreated, CmRoleMemberList roleMembers) {
		super(id, displayName, dateCreated);
		this.roleMembers = roleMembers;
	}

	public CmRoleMemberList get_RoleMembers() {
		return roleMembers;
	}
}
