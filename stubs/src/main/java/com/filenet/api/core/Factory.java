// Stand-in for the FileNet Content Engine API (a server, served by no registry): fetches users, documents and static
// roles from the stand-in's data, as rows user.<name>=display name, group.<name>=users,
// role.<id>=display name|date created|members (users, groups and nested roles) and
// doc.<id>=mime type|class|role ids|other grantees (whose permissions come first).
package com.filenet.api.core;

import com.filenet.api.collection.AccessPermissionList;
import com.filenet.api.collection.CmRoleMemberList;
import com.filenet.api.security.AccessPermission;
import com.filenet.api.security.CmRole;
import com.filenet.api.security.CmRolePermission;
import com.filenet.api.security.CmRolePrincipalMember;
import com.filenet.api.security.CmRoleRoleMember;
import com.filenet.api.security.Group;
import com.filenet.api.security.SecurityPrincipal;

import java.util.ArrayList;
import java.util.List;

public class Factory {

	public static class User {

		/**
		 * Each fetchInstance here ignores its filter argument and builds the object from the
		 * properties data. An unknown id throws IllegalArgumentException, whereas the real API
		 * throws EngineRuntimeException.
		 */
		public static com.filenet.api.security.User fetchInstance(Connection connection, String name, Object filter) {
			return new com.filenet.api.security.User(name, connection.get("user", name)[0]);
		}
	}

	public static class Document {

		public static com.filenet.api.core.Document fetchInstance(ObjectStore objectStore, String id, Object filter) {
			Connection connection = objectStore.getConnection();
			String[] doc = connection.get("doc", id);
			AccessPermissionList permissions = new AccessPermissionList();
			for (String grantee : list(doc[3])) {
				permissions.add(new AccessPermission(grantee, connection.contains("user", grantee) ? "USER" : "GROUP"));
			}
			for (String roleId : list(doc[2])) {
				String[] role = connection.get("role", roleId);
				permissions.add(new CmRolePermission(new CmRole(roleId, role[0], java.sql.Date.valueOf(role[1]))));
			}
			return new com.filenet.api.core.Document(doc[0], doc[1], permissions);
		}
	}

	public static class CmStaticRole {

		public static com.filenet.api.security.CmStaticRole fetchInstance(ObjectStore objectStore, String id, Object filter) {
			Connection connection = objectStore.getConnection();
			String[] role = connection.get("role", id);
			CmRoleMemberList members = new CmRoleMemberList();
			for (String name : list(role[2])) {
				members.add(connection.contains("role", name) ? new CmRoleRoleMember(fetchInstance(objectStore, name, null))
						: new CmRolePrincipalMember(principal(connection, name)));
			}
			return new com.filenet.api.security.CmStaticRole(id, role[0], java.sql.Date.valueOf(role[1]), members);
		}
	}

	private static SecurityPrincipal principal(Connection connection, String name) {
		if (!connection.contains("group", name)) {
			return User.fetchInstance(connection, name, null);
		}
		List<com.filenet.api.security.User> users = new ArrayList<>();
		for (String user : list(connection.get("group", name)[0])) {
			users.add(User.fetchInstance(connection, user, null));
		}
		return new Group(name, users);
	}

	private static String[] list(String names) {
		return names.isEmpty() ? new String[0] : names.split(",");
	}
}
