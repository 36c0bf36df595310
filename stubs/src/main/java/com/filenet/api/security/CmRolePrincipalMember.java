// Stand-in for the FileNet Content Engine API (a server, served by no registry): a role's member, a user or group.
package com.filenet.api.security;

public class CmRolePrincipalMember {

	private final SecurityPrincipal memberPrincipal;

	public CmRolePrincipalMember(SecurityPrincipal memberPrincipal) {
		this.memberPrincipal = memberPrincipal;
	}

	public SecurityPrincipal get_MemberPrincipal() {
		return memberPrincipal;
	}
}
