// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): a login's new
// token and the permissions that it granted.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public final class LoginResult {
	private final AccessToken accessToken;
	private final Set<String> recentlyGrantedPermissions;

	public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions) {
		this.accessToken = accessToken;
		this.recentlyGrantedPermissions = recentlyGrantedPermissions;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public Set<String> getRecentlyGrantedPermissions() {
		return recentlyGrantedPermissions;
	}
}
