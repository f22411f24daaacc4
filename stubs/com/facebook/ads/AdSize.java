// Stand-in for the Audience Network ad SDK, which no build here can have: no network, no ads served.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

	private final int heightDp;

	private AdSize (int heightDp) {
		this.heightDp = heightDp;
	}

	public int getHeight () {
		return heightDp;
	}
}
