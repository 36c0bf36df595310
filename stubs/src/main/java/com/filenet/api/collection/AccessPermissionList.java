// Stand-in for the FileNet Content Engine API (a server, served by no registry): a document's or role's permissions.
package com.filenet.api.collection;

import com.filenet.api.security.AccessPermission;

import java.util.ArrayList;

public class AccessPermissionList extends ArrayList<AccessPermission> {
}
