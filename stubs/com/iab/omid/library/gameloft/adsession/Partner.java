// Stand-in for the OM SDK (see Omid): the integrating partner's name and version.
package com.iab.omid.library.gameloft.adsession;

public final class Partner {
	final String name;
	final String version;

	private Partner(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public static Partner createPartner(String name, String version) {
		// Unlike the OM SDK, a null or empty version passes here.
		if (name == null || name.isEmpty())
			throw new IllegalArgumentException("Name is null or empty");
		return new Partner(name, version);
	}
}
