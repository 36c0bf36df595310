// Stand-in for the FileNet Content Engine API (a server, served by no registry): the subjects that the calls of a
// thread run as.
package com.filenet.api.util;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

public class UserContext {

	private static final ThreadLocal<UserContext> CONTEXT = ThreadLocal.withInitial(UserContext::new);

	private final Deque<Subject> subjects = new ArrayDeque<>();

	public static UserContext get() {
		return CONTEXT.get();
	}

	public void pushSubject(Subject subject) {
		subjects.push(subject);
	}

	public Subject popSubject() {
		return subjects.poll();
	}
}
