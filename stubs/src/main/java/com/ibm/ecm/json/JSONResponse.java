// Stand-in for IBM Content Navigator's plug-in API: the JSON that a service answers.
package com.ibm.ecm.json;

import com.ibm.json.java.JSONObject;

public class JSONResponse extends JSONObject {
}
