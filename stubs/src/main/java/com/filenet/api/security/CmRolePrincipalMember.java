// Stand-in for the FileNet Content Engine API (a server, served by no registry): a role's member, a user.
package com.filenet.api.security;

public class CmRolePrincipalMember {

	private final User memberPrincipal;

	public CmRolePrincipalMember(User memberPrincipal) {
		this.memberPrincipal = memberPrincipal;
	}

	public User get_MemberPrincipal() {
		return memberPrincipal;
	}
}
