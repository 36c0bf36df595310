// Stand-in for the FileNet Content Engine API (a server, served by no registry): a role's member that is a nested role.
package com.filenet.api.security;

public class CmRoleRoleMember {

	private final CmRole memberRole;

	public CmRoleRoleMember(CmRole memberRole) {
		this.memberRole = memberRole;
	}

	public CmRole get_MemberRole() {
		return memberRole;
	}
}
