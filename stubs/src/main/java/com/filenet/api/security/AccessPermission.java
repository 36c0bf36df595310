// Stand-in for the FileNet Content Engine API (a server, served by no registry): a permission granted to a user or group.
package com.filenet.api.security;

public class AccessPermission {

	private final String granteeName;
	private final String granteeType;

	public AccessPermission(String granteeName, String granteeType) {
		this.granteeName = granteeName;
		this.granteeType = granteeType;
	}

	public String get_GranteeName() {
		return granteeName;
	}

	public String get_GranteeType() {
		return granteeType;
	}
}
