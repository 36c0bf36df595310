// Stand-in for the FileNet Content Engine API (a server, served by no registry): a group and its users.
package com.filenet.api.security;

import java.util.List;

public class Group extends SecurityPrincipal {

	private final List<User> users;

	public Group(String name, List<User> users) {
		super(name);
		this.users = users;
	}

	public List<User> get_Users() {
		return users;
	}
}
