/*
 * Provides a plugin service, with the fixed id GetEmployeeService, that returns the signed-in
 * user's access branches, zones and departments. execute calls getEmployeeDetails to POST the
 * request's remote user to the configured employee API. It then reads three arrays from a nested
 * object in the reply and writes them to the servlet response as one JSON object. Every JSON key
 * and the endpoint come from the PSBPropertyReader resource bundle, and failures in the API call
 * are logged and rethrown to execute's caller.
 */
package com.velbevo.psb.search.plugin.services;

import com.ibm.ecm.extension.PluginRequestUtil;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.json.JSONResponse;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.velbevo.psb.search.plugin.utils.PSBPropertyReader;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class GetEmployeeService extends PluginService {

	@Override
	public String getId() {
		return "GetEmployeeService";
	}

	/**
	 * Returning null marks this as a new service rather than a replacement for a built-in one.
	 */
	@Override
	public String getOverriddenService() {
		return null;
	}

	@Override
	public void execute(PluginServiceCallbacks callbacks, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		System.out.println("GetEmployeeService.execute()");
		// get UserDetails From API 
		JSONObject userDetailsObj = getEmployeeDetails(request.getRemoteUser());
		System.out.println("userDetailsObj from API: " + userDetailsObj);
		// The reply must hold this nested object, because the three lookups below read from it.
		JSONObject userAccessObj = (JSONObject) userDetailsObj.get(PSBPropertyReader.getResourceBundle().getString("userAccessObj2"));
		JSONArray accessBranches = (JSONArray) userAccessObj.get(PSBPropertyReader.getResourceBundle().getString("accessBranches2"));
		JSONArray accessZones = (JSONArray) userAccessObj.get(PSBPropertyReader.getResourceBundle().getString("accessZones2"));
		JSONArray accessDepts = (JSONArray) userAccessObj.get(PSBPropertyReader.getResourceBundle().getString("accessDepts2"));
		PrintWriter writer = response.getWriter();
		JSONResponse responseJ = new JSONResponse();
		// The three arrays are copied unchanged under configured response keys, giving a shape
		// like {k3: branches, k4: zones, k5: depts}.
		responseJ.put(PSBPropertyReader.getResourceBundle().getString("responseJkey3"), accessBranches);
		responseJ.put(PSBPropertyReader.getResourceBundle().getString("responseJkey4"), accessZones);
		responseJ.put(PSBPropertyReader.getResourceBundle().getString("responseJkey5"), accessDepts);
		System.out.println("Final Response: " + responseJ);
		// Sets a configured request parameter after the response body is built and before it is
		// written.
		PluginRequestUtil.setRequestParameter( request,PSBPropertyReader.getResourceBundle().getString("PluginRequestUtilArg1"), PSBPropertyReader.getResourceBundle().getString("PluginRequestUtilArg2"));
		// Write errors are printed, not rethrown. The writer is closed either way, so the response
		// ends after this one JSON object.
		try {
			writer.write(responseJ.toString());
		} catch (Exception e) {
			System.out.println(e.fillInStackTrace());
		} finally {
			writer.close();
		}

	}

	/**
	 * Builds the same request as the viewer filter's copy, except for the bundle key used for the
	 * login id, but rethrows failures instead of returning null. An error inside the inner try is
	 * printed and the client is closed. The outer catch then prints it again and rethrows, so one
	 * failed call logs two lines and returns nothing.
	 */
	public static JSONObject getEmployeeDetails(String ldaploginid) throws ClientProtocolException, IOException {
		JSONObject responseJson = null;
		try {
			CloseableHttpClient client = HttpClients.createDefault();
			System.out.println("CustomSearchReqFilter.getUserDetails() URL "
					+ PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));

			HttpPost httpPost = new HttpPost(PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));
			JSONObject jobj = new JSONObject();
			jobj.put(PSBPropertyReader.getResourceBundle().getString("jobjKey"), ldaploginid);
			StringEntity entity = new StringEntity(jobj.toString());
			httpPost.setEntity(entity);
			httpPost.addHeader("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
			// The current time in milliseconds, so two calls within the same millisecond carry the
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

			try {
				// The finally below closes the client before any exception reaches the outer
				// catch.
				CloseableHttpResponse response = client.execute(httpPost);
				String bodyAsString = EntityUtils.toString(response.getEntity());
				System.out.println("bodyAsString: " + bodyAsString);
				responseJson = JSONObject.parse(bodyAsString);
			} catch (Exception e) {
				System.out.println("Exception in CloseableHttpResponse: " + e.getMessage());
				throw e;
			} finally {
				client.close();
			}
		} catch (Exception e) {
			System.out.println("Exception in CloseableHttpClient: " + e.getMessage());
			throw e;
		}
		return responseJson;
	}
}
