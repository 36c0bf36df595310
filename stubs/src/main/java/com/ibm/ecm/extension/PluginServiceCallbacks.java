// Stand-in for IBM Content Navigator's plug-in API: what the host hands a service or filter, here the FileNet
// stand-in's one object store whatever the repository id (its connection standing for the domain) and the user.
package com.ibm.ecm.extension;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ObjectStore;

import java.security.Principal;

import javax.security.auth.Subject;

public class PluginServiceCallbacks {

	private final ObjectStore objectStore;
	private final String userId;

	public PluginServiceCallbacks(ObjectStore objectStore, String userId) {
		this.objectStore = objectStore;
		this.userId = userId;
	}

	public Connection getP8Connection(String repositoryId) {
		return objectStore.getConnection();
	}

	public Subject getP8Subject(String repositoryId) {
		Subject subject = new Subject();
		subject.getPrincipals().add((Principal) () -> userId);
		return subject;
	}

	public Object getP8Domain(String repositoryId, Object filter) {
		return objectStore.getConnection();
	}

	public ObjectStore getP8ObjectStore(String repositoryId) {
		return objectStore;
	}
}
