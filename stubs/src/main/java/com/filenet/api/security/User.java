// Stand-in for the FileNet Content Engine API (a server, served by no registry): a user, with the properties Name and
// DisplayName.
package com.filenet.api.security;

public class User extends SecurityPrincipal {

	public User(String name, String displayName) {
		super(name);
		getProperties().put("DisplayName", displayName);
	}

	public String get_DisplayName() {
		return getProperties().getStringValue("DisplayName");
	}
}
