// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the
// permissions that a login granted.
package com.facebook.login;

import java.util.Set;

public final class LoginResult {
	private final Set<String> recentlyGrantedPermissions;

	public LoginResult(Set<String> recentlyGrantedPermissions) {
		this.recentlyGrantedPermissions = recentlyGrantedPermissions;
	}

	public Set<String> getRecentlyGrantedPermissions() {
		return recentlyGrantedPermissions;
	}
}
