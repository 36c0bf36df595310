// Stand-in for the FileNet Content Engine API (a server, served by no registry): a static role's members, each a
// CmRolePrincipalMember or a CmRoleRoleMember.
package com.filenet.api.collection;

import java.util.ArrayList;

public class CmRoleMemberList extends ArrayList<Object> {
}
