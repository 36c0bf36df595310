// Stand-in for the FileNet Content Engine API (a server, served by no registry): a document with its permissions.
package com.filenet.api.core;

import com.filenet.api.collection.AccessPermissionList;

public class Document {

	private final String mimeType;
	private final ClassDescription classDescription;
	private final AccessPermissionList permissions;

	public Document(String mimeType, String className, AccessPermissionList permissions) {
		this.mimeType = mimeType;
		this.classDescription = new ClassDescription(className);
		this.permissions = permissions;
	}

	public String get_MimeType() {
		return mimeType;
	}

	public ClassDescription get_ClassDescription() {
		return classDescription;
	}

	public AccessPermissionList get_Permissions() {
		return permissions;
	}

	/**
	 * Holds only the display name; the real get_ClassDescription returns
	 * com.filenet.api.meta.ClassDescription.
	 */
	public static class ClassDescription {

		private final String displayName;

		ClassDescription(String displayName) {
			this.displayName = displayName;
		}

		public String get_DisplayName() {
			return displayName;
		}
	}
}
