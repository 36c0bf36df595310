// Stand-in for the FileNet Content Engine API (a server, served by no registry): fetches users, documents and static
// roles from the stand-in's data, as rows user.<name>=display name, role.<id>=display name|date created|members
// and doc.<id>=mime type|class|role ids|other grantees (whose permissions come first).
package com.filenet.api.core;

import com.filenet.api.collection.AccessPermissionList;
import com.filenet.api.collection.CmRoleMemberList;
import com.filenet.api.security.AccessPermission;
import com.filenet.api.security.CmRolePermission;
import com.filenet.api.security.CmRolePrincipalMember;

public class Factory {

	public static class User {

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
				permissions.add(new CmRolePermission(CmStaticRole.fetchInstance(objectStore, roleId, null)));
			}
			return new com.filenet.api.core.Document(doc[0], doc[1], permissions);
		}
	}

	public static class CmStaticRole {

		public static com.filenet.api.security.CmStaticRole fetchInstance(ObjectStore objectStore, String id, Object filter) {
			String[] role = objectStore.getConnection().get("role", id);
			CmRoleMemberList members = new CmRoleMemberList();
			for (String name : list(role[2])) {
				members.add(new CmRolePrincipalMember(User.fetchInstance(objectStore.getConnection(), name, null)));
			}
			return new com.filenet.api.security.CmStaticRole(id, role[0], java.sql.Date.valueOf(role[1]), members);
		}
	}

	private static String[] list(String names) {
		return names.isEmpty() ? new String[0] : names.split(",");
	}
}
