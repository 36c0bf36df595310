// Stand-in for the bank's employee API, which cannot be had here: on 127.0.0.1 at the port given, answers a POST of
// JSON that names a login id in "ldapLoginId" with that employee's record from employees.json, or a JSON error with
// status 404. A body {"EncData": ...} comes with an Skey header: it is first decrypted with that key (AES, Base64,
// the inverse of DMSENCDECUtil.encrypt), and a found record's reply carries the Skey header back.
package standin;

import com.ibm.json.java.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EmployeeApi {

	public static HttpServer start(int port) throws IOException {
		JSONObject employees = JSONObject.parse(EmployeeApi.class.getResourceAsStream("/employees.json"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				JSONObject body = JSONObject.parse(exchange.getRequestBody());
				String key = exchange.getRequestHeaders().getFirst("Skey");
				if (key != null) {
					Cipher cipher = Cipher.getInstance("AES");
					cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
					byte[] login = cipher.doFinal(Base64.getDecoder().decode((String) body.get("EncData")));
					body = JSONObject.parse(new String(login, "UTF-8"));
				}
				JSONObject record = (JSONObject) employees.get(body.get("ldapLoginId"));
				if (record == null) {
					record = new JSONObject();
					record.put("error", "No employee " + body.get("ldapLoginId"));
				} else if (key != null) {
					exchange.getResponseHeaders().add("Skey", key);
				}
				byte[] reply = record.toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(record.containsKey("error") ? 404 : 200, reply.length);
				exchange.getResponseBody().write(reply);
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
