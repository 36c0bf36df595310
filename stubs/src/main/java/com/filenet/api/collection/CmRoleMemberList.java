// Stand-in for the FileNet Content Engine API (a server, served by no registry): a static role's members.
package com.filenet.api.collection;

import com.filenet.api.security.CmRolePrincipalMember;

import java.util.ArrayList;

public class CmRoleMemberList extends ArrayList<CmRolePrincipalMember> {
}
