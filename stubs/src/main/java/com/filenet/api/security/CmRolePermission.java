// Stand-in for the FileNet Content Engine API (a server, served by no registry): a permission granted to a role, set on
// the document itself.
package com.filenet.api.security;

public class CmRolePermission extends AccessPermission {

	private final CmRole role;

	public CmRolePermission(CmRole role) {
		super(role.get_DisplayName(), "ROLE");
		this.role = role;
	}

	public String get_PermissionSource() {
		return "SOURCE_DIRECT";
	}

	public CmRole get_Role() {
		return role;
	}
}
