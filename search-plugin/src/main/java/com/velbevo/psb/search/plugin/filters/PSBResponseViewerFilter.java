/*
 * Changes the ViewONE bootstrap response for each user, based on membership in the content-engine
 * roles granted on the document being viewed. filter pushes the repository subject and reads the
 * document id from the response. It then applies the configured default viewer settings and walks
 * the document's permissions. For each role permission whose display name matches one of three
 * configured names, checkUserExist searches the role's members, and the result decides which
 * configured viewer settings are written back. The subject is popped after the walk, and also
 * before a failure inside the walk is rethrown. getEmployeeDetails posts a login id to a
 * configured employee API and returns the parsed reply or null.
 */
package com.velbevo.psb.search.plugin.filters;

import com.filenet.api.collection.AccessPermissionList;
import com.filenet.api.collection.CmRoleMemberList;
import com.filenet.api.core.Connection;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.security.AccessPermission;
import com.filenet.api.security.CmRole;
import com.filenet.api.security.CmRolePermission;
import com.filenet.api.security.CmRolePrincipalMember;
import com.filenet.api.security.CmRoleRoleMember;
import com.filenet.api.security.CmStaticRole;
import com.filenet.api.security.Group;
import com.filenet.api.security.User;
import com.filenet.api.util.UserContext;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.json.JSONViewoneBootstrapResponse;
import com.ibm.json.java.JSONObject;
import com.velbevo.psb.search.plugin.utils.PSBPropertyReader;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class PSBResponseViewerFilter extends PluginResponseFilter {

	/**
	 * Limits this filter to the responses of the viewer bootstrap service.
	 */
	@Override
	public String[] getFilteredServices() {
		return new String[] { "/p8/getViewoneBootstrap" };
	}

	/**
	 * Edits the bootstrap response in place after the service has built it. The subject pushed
	 * below must be popped before this method returns, because UserContext keeps a stack per
	 * thread. The push comes before any object-store fetch, so those fetches run as the request's
	 * user.
	 */
	@Override
	public void filter(String serverType, PluginServiceCallbacks callbacks, HttpServletRequest request, JSONObject jsonResponse) throws Exception {
		System.out.println("PSBResponseViewerFilter.filter()");
		String repositoryId = request.getParameter("repositoryId");
		// One flag per checked role. Each matching role permission overwrites its flag, and that
		// value is read right away to choose the viewer settings.
		boolean isDMS_View = false;
		boolean isDMS_Print = false;
		boolean isDMS_Annotate = false;
		Connection connection = callbacks.getP8Connection(repositoryId);
		Subject subject = callbacks.getP8Subject(repositoryId);
		UserContext.get().pushSubject(subject);
		callbacks.getP8Domain(repositoryId, null);
		ObjectStore objectStore = callbacks.getP8ObjectStore(repositoryId);
		// The request's login name is the principal fetched here. It is also the name compared
		// case-insensitively against role members in checkUserExist.
		String userId = request.getRemoteUser();
		User user = Factory.User.fetchInstance(connection, userId, null);
		System.out.println("DisplayName: " + user.get_DisplayName());
		// Only bootstrap responses are changed. Any other response type goes straight to the pop
		// at the end.
		if (jsonResponse instanceof JSONViewoneBootstrapResponse) {
			JSONViewoneBootstrapResponse jvbr = (JSONViewoneBootstrapResponse) jsonResponse;
			System.out.println("jvbr is: "+jvbr);
			// The keys into the response are read from the resource bundle. The nested object and
			// its doc-info string must exist under those configured names.
			JSONObject jsonObject = (JSONObject) jvbr.get(PSBPropertyReader.getResourceBundle().getString("jsonObject"));
			String docInfo = (String) jsonObject.get(PSBPropertyReader.getResourceBundle().getString("docInfo"));
			// the document id is the third comma-separated entry of the doc info
			StringTokenizer tokenizer = new StringTokenizer(docInfo, ",");
			// StringTokenizer drops empty fields, so "a,,b,c" yields a, b and c, and index 2 is c
			// rather than the empty third field. Fewer than three tokens makes the index-2 reads
			// throw ArrayIndexOutOfBoundsException.
			String[] strTokenArray = new String[tokenizer.countTokens()];
			int count = 0;
			while (tokenizer.hasMoreTokens()) {
				strTokenArray[count++] = tokenizer.nextToken();
			}
			System.out.println("docId: "+strTokenArray[2]);
			String docId = strTokenArray[2];

			// These defaults are applied before the role checks. The Print and Annotate branches
			// below may add to them or replace them.
			jvbr.setViewOneParameter(PSBPropertyReader.getResourceBundle().getString("viewOneParameter"), PSBPropertyReader.getResourceBundle().getString("viewOneParameterValue"));
			jvbr.setAnnotationHideButtons(PSBPropertyReader.getResourceBundle().getString("annotationHideButtons"));

			// Fetched as the pushed subject. Its permissions are the ACL entries checked below.
			Document document = Factory.Document.fetchInstance(objectStore, docId, null);
			System.out.println(document.get_MimeType());
			System.out.println(document.get_ClassDescription().get_DisplayName());
			try {
				AccessPermissionList docPerms = document.get_Permissions();
				Iterator itr = docPerms.iterator();
				while (itr.hasNext()) {
					AccessPermission accessPermission = (AccessPermission) itr.next();
					System.out.println("Object get_GranteeName: " + accessPermission.get_GranteeName());
					System.out.println("Object get_GranteeType: " + accessPermission.get_GranteeType());
					// Only role-based entries are examined. User and group entries are logged and
					// skipped.
					if (accessPermission instanceof CmRolePermission) {
						System.out.println("It is Role");
						CmRolePermission permission = (CmRolePermission) accessPermission;
						System.out.println("Permission Source: " + permission.get_PermissionSource().toString());
						System.out.println("permission : "+permission.get_Role().get_Permissions());
						CmRole role = permission.get_Role();
						System.out.println("Role Object from Permission: " + role);
						System.out.println(role.get_DateCreated());
						System.out.println(role.get_Id());
						System.out.println(role.get_DisplayName());
						// The role is fetched again as a static role so that checkUserExist can
						// read its member list.
						CmStaticRole staticRole = Factory.CmStaticRole.fetchInstance(objectStore, role.get_Id(), null);
						System.out.println(role.get_DisplayName()+"??::"+role.get_DisplayName().equalsIgnoreCase("DMS_View"));
						System.out.println(role.get_DisplayName()+"??::"+role.get_DisplayName().equalsIgnoreCase("DMS_Print"));
						System.out.println(role.get_DisplayName()+"??::"+role.get_DisplayName().equalsIgnoreCase("DMS_Annotate"));
						
						// Names are compared case-insensitively with three configured names.
						// Because of the else-if chain, a role takes at most one branch, and a
						// role that matches none is ignored.
						if (role.get_DisplayName().equalsIgnoreCase(PSBPropertyReader.getResourceBundle().getString("roleDisplayName"))) {
							System.out.println(" in DMS_View");
							isDMS_View = checkUserExist(staticRole, userId);
							System.out.println("isUserExists? : " + isDMS_View);
							if (isDMS_View == true) {
								System.out.println("User is access for the View.");
							} else {
								System.out.println("User is access for the View.");
								// A user outside the view role gets the configured content URL and
								// template URL, plus an extra configured key in the response.
								jvbr.setGetContentUrl(PSBPropertyReader.getResourceBundle().getString("setGetContentUrl"));
								jvbr.setColdTemplateUrl(PSBPropertyReader.getResourceBundle().getString("setColdTemplateUrl"));
								jvbr.put(PSBPropertyReader.getResourceBundle().getString("jsonObjectKey2"), PSBPropertyReader.getResourceBundle().getString("jsonObjectValue2"));
							}

						} else if (role.get_DisplayName().equalsIgnoreCase(PSBPropertyReader.getResourceBundle().getString("roleDisplayName2"))) {
							System.out.println("in DMS_Print");
							isDMS_Print = checkUserExist(staticRole, userId);
							System.out.println("isUserExists? : " + isDMS_Print);
							if (isDMS_Print == true) {
								// Members of the print role get one more configured ViewONE
								// parameter. Non-members keep only the defaults set before the
								// loop.
								jvbr.setViewOneParameter(PSBPropertyReader.getResourceBundle().getString("setViewOneParameter"), PSBPropertyReader.getResourceBundle().getString("setViewOneParameterValue"));
							}
						} else if (role.get_DisplayName().equalsIgnoreCase(PSBPropertyReader.getResourceBundle().getString("roleDisplayName3"))) {
							System.out.println("in DMS_Annotate");
							isDMS_Annotate = checkUserExist(staticRole, userId);
							System.out.println("isUserExists? : " + isDMS_Annotate);
							if (isDMS_Annotate == true) {
								// Members of the annotate role get the configured hide-buttons
								// value, which replaces the default set before the loop.
								jvbr.setAnnotationHideButtons(PSBPropertyReader.getResourceBundle().getString("setAnnotationHideButtons"));
							}
						}

					} else {
						System.out.println("Not a role");
					}
				}
			} catch (Exception e) {
				// On a failure inside the walk, the subject is popped here before rethrowing,
				// because the rethrow skips the pop after this block.
				System.out.println("Exception Message: "+e.getMessage());
				System.out.println("Exception Cause: "+e.getCause());
				UserContext.get().popSubject();
				throw e;
			}

		}
		// The pop on the normal exit, matching the push at the start.
		UserContext.get().popSubject();
	}

	/**
	 * Returns true if userId names a member of the role, matched case-insensitively against each
	 * principal's Name property. Members are scanned in order, and the scan stops at the first
	 * match. Each member must be either a role member or a principal member; any other kind fails
	 * the cast below.
	 */
	private static boolean checkUserExist(CmStaticRole staticRole, String userId) {
		System.out.println("HOITViewerFilter.checkUserExist()");
		System.out.println("RoleName--" + staticRole.get_DisplayName());
		CmRoleMemberList roleMembersList = staticRole.get_RoleMembers();
		Iterator iterator = roleMembersList.iterator();
		System.out.println("User Contains" + userId);
		boolean userExist = false;
		while (iterator.hasNext()) {
			Object member = iterator.next();
			// a nested role's members are members of this role too
			if (member instanceof CmRoleRoleMember) {
				// The nested role is cast to a static role and searched recursively. A true result
				// ends the scan; a false one moves on to the next member.
				userExist = checkUserExist((CmStaticRole) ((CmRoleRoleMember) member).get_MemberRole(), userId);
				if (userExist) {
					break;
				}
				continue;
			}
			CmRolePrincipalMember crp = (CmRolePrincipalMember) member;
			System.out.println("user" + crp.get_MemberPrincipal().getProperties().getStringValue("Name"));
			String memberName = crp.get_MemberPrincipal().getProperties().getStringValue("Name");
			// a group stands for its users: look for the user among them
			if (crp.get_MemberPrincipal() instanceof Group) {
				Iterator users = ((Group) crp.get_MemberPrincipal()).get_Users().iterator();
				// memberName starts as the group's own name, so a userId equal to that name
				// matches at once. Otherwise the loop steps through the group's users until one
				// matches or the list runs out. For example, with users [bob, ann], userId ANN
				// stops on ann, while userId eve ends on ann and fails the test below.
				while (users.hasNext() && !userId.equalsIgnoreCase(memberName)) {
					memberName = ((User) users.next()).getProperties().getStringValue("Name");
				}
			}
			System.out.println("usercontains" + userId.equalsIgnoreCase(memberName));
			if (userId.equalsIgnoreCase(memberName)) {
				userExist = true;
				System.out.println("User Contains true");
				break;
			}
		}
		return userExist;
	}

	/**
	 * Sends {configured key: ldaploginid} as a JSON POST to the configured employee API and
	 * returns the parsed reply. Every failure, from building the request to parsing the body, is
	 * printed and caught here. In that case null is returned, and the declared exceptions never
	 * leave this method.
	 */
	public static JSONObject getEmployeeDetails(String ldaploginid) throws ClientProtocolException, IOException {
		JSONObject responseJson = null;
		try {
			CloseableHttpClient client = HttpClients.createDefault();
			System.out.println("CustomSearchReqFilter.getUserDetails() URL "
					+ PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));

			HttpPost httpPost = new HttpPost(PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));
			JSONObject jobj = new JSONObject();
			jobj.put(PSBPropertyReader.getResourceBundle().getString("jsonObjectKey3"), ldaploginid);
			StringEntity entity = new StringEntity(jobj.toString());
			httpPost.setEntity(entity);
			httpPost.addHeader("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
			// The current time in milliseconds, so two calls within the same millisecond send the
			// same Transactionid.
			httpPost.addHeader("Transactionid", String.valueOf(new Date().getTime()));
			httpPost.addHeader("Source-Name",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.source-Name"));
			httpPost.addHeader("Source-Ip",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.source-Ip"));
			httpPost.addHeader("Access-Control-Allow-Methods", PSBPropertyReader.getResourceBundle()
					.getString("psb.employee.api.headers.AccessControlAllowMethods"));
			httpPost.addHeader("Access-Control-Allow-Origin",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.AccessControlAllowOrigin"));
			httpPost.addHeader("Content-Security-Policy",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.ContentSecurityPolicy"));
			httpPost.addHeader("X-Frame-Options",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XFrameOptions"));
			httpPost.addHeader("X-Content-Type-Options",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XContentTypeOptions"));
			httpPost.addHeader("Referrer-Policy",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.ReferrerPolicy"));
			httpPost.addHeader("X-Xss-Protection",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XXssProtection"));
			httpPost.addHeader("Token",
					PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.token"));
			System.out.println("Header Set");

			// The client is closed in the finally whether the call or the parse fails or not. The
			// inner catch prints the error and falls through, so responseJson stays null.
			try {
				CloseableHttpResponse response = client.execute(httpPost);
				String bodyAsString = EntityUtils.toString(response.getEntity());
				System.out.println("bodyAsString: " + bodyAsString);
				responseJson = JSONObject.parse(bodyAsString);
			} catch (Exception e) {
				System.out.println("Exception in CloseableHttpResponse: " + e.getMessage());
			} finally {
				client.close();
			}
		} catch (Exception e) {
			System.out.println("Exception in CloseableHttpClient: " + e.getMessage());
		}
		return responseJson;
	}

}
