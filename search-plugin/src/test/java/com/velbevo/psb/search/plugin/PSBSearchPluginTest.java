package com.velbevo.psb.search.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ObjectStore;
import com.filenet.api.util.UserContext;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.json.JSONViewoneBootstrapResponse;
import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.velbevo.psb.search.plugin.filters.PSBResponseViewerFilter;
import com.velbevo.psb.search.plugin.services.GetEmployeeService;
import com.velbevo.psb.search.plugin.utils.GetEmployeeDetails;
import com.velbevo.psb.search.plugin.utils.PSBPropertyReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.EmployeeApi;
import standin.Navigator;

public class PSBSearchPluginTest {

	private static final String KEY = "0123456789abcdef";
	private static int apiPort;
	private static HttpServer api;
	private static Server host;

	@BeforeClass
	public static void start() throws Exception {
		// The API listens on the port of the configured URL, so the code under test reaches it
		// with no other setting.
		apiPort = new URL(PSBPropertyReader.getResourceBundle().getString("psb.employee.api")).getPort();
		api = EmployeeApi.start(apiPort);
		host = Navigator.start(0, Collections.singletonList(new PSBSearchPlugin()));
	}

	@AfterClass
	public static void stop() throws Exception {
		// lookUpsWhenTheApiCannotBeReached reassigns api, so this stops whichever server is
		// current.
		api.stop(0);
		host.stop();
	}

	private static JSONObject get(String path, String user) throws Exception {
		URLConnection connection = host.getURI().resolve(path).toURL().openConnection();
		// user + ":" sends an empty password, e.g. psbuser2 is encoded as psbuser2:, and the host
		// reads only the part before the colon.
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":").getBytes()));
		return JSONObject.parse(connection.getInputStream());
	}

	private static JSONObject bootstrap(String docId, String user) throws Exception {
		// docid has the form class,object store,id, e.g. Document,OS1,D1, and the host copies it
		// into the bootstrap's document object.
		return get("p8/getViewoneBootstrap?repositoryId=OS1&docid=Document,OS1," + docId, user);
	}

	@Test
	public void serviceAnswersTheAccessOfTheSignedInUser() throws Exception {
		JSONObject reply = get("plugin/PSBSearchPlugin/service/GetEmployeeService", "psbuser2");
		assertEquals(Arrays.asList("0310"), reply.get("branches"));
		assertEquals(Arrays.asList("South"), reply.get("zones"));
		assertEquals(Arrays.asList("Clearing"), reply.get("departments"));
	}

	@Test
	public void plainLookUpsReturnTheRecord() throws Exception {
		JSONObject access = (JSONObject) GetEmployeeService.getEmployeeDetails("psbuser2").get("userAccess");
		assertEquals(Arrays.asList("0310"), access.get("accessBranches"));
		// The filter's own look-up must give the same userAccess as the service's.
		assertEquals(access, PSBResponseViewerFilter.getEmployeeDetails("psbuser2").get("userAccess"));
	}

	@Test
	public void encryptedLookUpReturnsTheRecordWithTheReplysSkey() throws Exception {
		JSONObject record = new GetEmployeeDetails().getEmployeeDetails("psbuser2", KEY);
		assertEquals(Arrays.asList("South"), ((JSONObject) record.get("userAccess")).get("accessZones"));
		assertEquals(KEY, record.get("Skey"));
	}

	@Test
	public void replyWithoutSkeyIsReturnedAsParsed() throws Exception {
		JSONObject reply = new GetEmployeeDetails().getEmployeeDetails("nobody", KEY);
		// An unknown login gets status 404 with a JSON error and no Skey header, yet the look-up
		// still returns the parsed body.
		assertEquals("No employee nobody", reply.get("error"));
		assertFalse(reply.containsKey("Skey"));
	}

	@Test
	public void lookUpsWhenTheApiCannotBeReached() throws Exception {
		// With the API down the service's look-up must throw IOException, while the other two
		// return null.
		api.stop(0);
		try {
			try {
				GetEmployeeService.getEmployeeDetails("psbuser1");
				fail("the service's look-up hid the failure");
			} catch (IOException expected) {
			}
			assertNull(PSBResponseViewerFilter.getEmployeeDetails("psbuser1"));
			assertNull(new GetEmployeeDetails().getEmployeeDetails("psbuser1", KEY));
		} finally {
			// Restarted on the same port in finally, so later tests still reach it.
			api = EmployeeApi.start(apiPort);
		}
	}

	@Test
	public void viewerAllowsAMemberOfAllRolesAndNotAMemberOfNone() throws Exception {
		// the document's first permission is a group's, not a role's
		JSONObject all = bootstrap("D1", "psbuser1");
		assertEquals("true", all.get("printButtons"));
		assertEquals("", all.get("annotationHideButtons"));
		assertFalse(all.containsKey("getContentUrl"));
		// psbuser2 is in DMS_View through a nested role and that role's group
		assertFalse(bootstrap("D1", "psbuser2").containsKey("getContentUrl"));
		JSONObject none = bootstrap("D1", "psbuser3");
		// psbuser3 is in no role of D1, so printing is off, every annotation button is hidden,
		// both URLs become about:blank and an error message is set.
		assertEquals("false", none.get("printButtons"));
		assertEquals("all", none.get("annotationHideButtons"));
		assertEquals("about:blank", none.get("getContentUrl"));
		assertEquals("about:blank", none.get("coldTemplateUrl"));
		assertEquals("You are not allowed to view this document.", none.get("errorMessage"));
	}

	@Test
	public void viewerKeepsTheContentOfADocumentWithoutRoles() throws Exception {
		// D2 has no role permissions, so its content stays for psbuser3, though printing is still
		// off.
		JSONObject viewer = bootstrap("D2", "psbuser3");
		assertFalse(viewer.containsKey("getContentUrl"));
		assertEquals("false", viewer.get("printButtons"));
	}

	@Test
	public void viewerFailsOnARoleItCannotReadAndLeavesNoSubjectOnTheThread() throws Exception {
		// R9 has the member gone, which is neither user, group nor role, so fetching it as a user
		// throws IllegalArgumentException.
		ObjectStore store = new ObjectStore(new Connection(new ByteArrayInputStream(("user.psbuser1=One\n"
				+ "role.R1=DMS_View|2024-01-15|psbuser1\nrole.R9=DMS_View|2024-01-15|gone\n"
				+ "doc.D1=text/plain|Note|R1|\ndoc.D9=text/plain|Note|R9|").getBytes())));
		filter(store, "D1");
		// The filter must pop the subject it pushed, leaving the thread's context empty.
		assertNull(UserContext.get().popSubject());
		try {
			filter(store, "D9");
			fail("the viewer was let through unchecked");
		} catch (IllegalArgumentException expected) {
		}
		// Even after the role check throws, no subject is left behind.
		assertNull(UserContext.get().popSubject());
	}

	private static void filter(ObjectStore store, String docId) throws Exception {
		// The proxy answers getRemoteUser with psbuser1 and every other call with OS1, such as the
		// repositoryId parameter, so only String-returning methods can be called on it.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getRemoteUser") ? "psbuser1" : "OS1");
		JSONViewoneBootstrapResponse bootstrap = new JSONViewoneBootstrapResponse();
		JSONObject document = new JSONObject();
		document.put("docid", "Document,OS1," + docId);
		bootstrap.put("document", document);
		new PSBResponseViewerFilter().filter("p8", new PluginServiceCallbacks(store, "psbuser1"), request, bootstrap);
	}
}
