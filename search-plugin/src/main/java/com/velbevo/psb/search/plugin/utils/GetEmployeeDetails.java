/*
 * Looks up an employee by posting an encrypted login id to an HTTP endpoint named in the property
 * bundle, and returns the parsed JSON reply with the reply's Skey header added. The single method
 * builds a one-field JSON object and encrypts it with the caller's key through DMSENCDECUtil. It
 * wraps the result under EncData, sets headers mostly drawn from properties, executes the request
 * and parses the body. Every exception is caught and printed.
 */
package com.velbevo.psb.search.plugin.utils;

import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class GetEmployeeDetails {
	
	/**
	 * Returns null if anything fails before the body is parsed; a failure after parsing returns
	 * the parsed object without an Skey entry. The declared exceptions never escape, because both
	 * catch blocks take Exception.
	 */
	public JSONObject getEmployeeDetails(String ldaploginId, String secretKey)throws ClientProtocolException, IOException{
		JSONObject responseJson =null;
		String skeyHeaderValue = null;
		try{
			// A new client is created per call; once execution is attempted, the inner finally
			// closes it whether or not the request succeeded.
			CloseableHttpClient client = HttpClients.createDefault();
			System.out.println(
					"CustomSearchReqFilter.getUserDetails() URL " + PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));
			HttpPost httpPost = new HttpPost(PSBPropertyReader.getResourceBundle().getString("psb.employee.api"));
			JSONObject jobj= new JSONObject();
			// The field name for the login id is read from the property bundle, so it is set by
			// configuration rather than here.
			jobj.put(PSBPropertyReader.getResourceBundle().getString("jobjKey2"), ldaploginId);
			
			// The request body carries the encrypted login id under "EncData"
			String encryptedJsonObjAsString=DMSENCDECUtil.encrypt(jobj.toString(),secretKey);
			System.out.println("encryptedJsonObjAsString: "+encryptedJsonObjAsString);
			JSONObject jsonObject = new JSONObject();  
			jsonObject.put("EncData",encryptedJsonObjAsString);
			System.out.println("SendingData: "+jsonObject);
			StringEntity entity = new StringEntity(jsonObject.toString());
			httpPost.setEntity(entity);
			httpPost.addHeader("Skey",secretKey);
			httpPost.addHeader("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
			// Transactionid is the current time in epoch milliseconds, so two calls in the same
			// millisecond send the same id.
			httpPost.addHeader("Transactionid", String.valueOf(new Date().getTime()));
			httpPost.addHeader("Source-Name", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.source-Name"));
			httpPost.addHeader("Source-Ip", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.source-Ip"));
			httpPost.addHeader("Access-Control-Allow-Methods", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.AccessControlAllowMethods"));
			httpPost.addHeader("Access-Control-Allow-Origin", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.AccessControlAllowOrigin"));
			httpPost.addHeader("Content-Security-Policy", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.ContentSecurityPolicy"));
			httpPost.addHeader("X-Frame-Options", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XFrameOptions"));
			httpPost.addHeader("X-Content-Type-Options", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XContentTypeOptions"));
			httpPost.addHeader("Referrer-Policy", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.ReferrerPolicy"));
			httpPost.addHeader("X-Xss-Protection", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.XXssProtection"));
			httpPost.addHeader("Token", PSBPropertyReader.getResourceBundle().getString("psb.employee.api.headers.token"));
			httpPost.addHeader("Permissions-Policy", "dummytext");
			// Like Transactionid, this value is the epoch-millisecond time of the call.
			httpPost.addHeader("Strict-Transport-Security", String.valueOf(new Date().getTime()));
			
			System.out.println("Header Set");
			try {
				CloseableHttpResponse response = client.execute(httpPost);
				
				String bodyAsString = EntityUtils.toString(response.getEntity());
				System.out.println("bodyAsString: "+bodyAsString);
				// A body that is not JSON makes parse throw; the catch below then leaves
				// responseJson null.
				responseJson = JSONObject.parse(bodyAsString);
				// With no Skey header, getFirstHeader returns null and getValue throws, so the
				// parsed reply is returned without an Skey entry.
				Header skeyheader = response.getFirstHeader("Skey");
				skeyHeaderValue = skeyheader.getValue();
				System.out.println("Skey header received");
				
				responseJson.put("Skey", skeyHeaderValue);
				
			} catch (Exception e) {
				System.out.println("Exception in CloseableHttpResponse: "+e.getMessage());
			}
			finally {
				client.close();
			}
		}catch(Exception e) {
			// This catch covers failures in reading properties, encrypting and closing the client.
			System.out.println("Exception in CloseableHttpClient: "+e.getMessage());
		}
		return responseJson;
	}
}
