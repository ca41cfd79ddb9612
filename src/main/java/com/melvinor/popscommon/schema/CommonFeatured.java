package com.melvinor.popscommon.schema;

/**
 * The featured images of a pop as the server sends them.
 */
public class CommonFeatured {
	private String background;
	private String card;
	private String logo;
	private String thumb;

	public String getBackground() {
		return background;
	}

	public String getCard() {
		return card;
	}

	public String getLogo() {
		return logo;
	}

	public String getThumb() {
		return thumb;
	}
}
