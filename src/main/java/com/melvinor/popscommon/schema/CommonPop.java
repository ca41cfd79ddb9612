/*
 * A server pop parsed from JSON by field name, as PopDataTest does through JsonUtils; PopGroup
 * turns each one into a Pop.
 */
package com.melvinor.popscommon.schema;

import java.util.Date;

/**
 * A pop as the server sends it; the field names are the JSON keys.
 */
public class CommonPop {
	private int id;
	/**
	 * Boxed, so it is null when the key is missing; callers that unbox it must check first.
	 */
	private Integer group_id;
	private String name;
	private String file_name;
	private String image_small;
	private String image_large;
	private Date updated_timestamp;
	/**
	 * Null when absent; PopDataTest expects such a pop not to loop.
	 */
	private Boolean loop;
	private int lock;
	private boolean is_popular;
	private CommonFeatured featured;

	public int getId() {
		return id;
	}

	public Integer getGroup_id() {
		return group_id;
	}

	public String getName() {
		return name;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getImage_small() {
		return image_small;
	}

	public String getImage_large() {
		return image_large;
	}

	public Date getUpdated_timestamp() {
		return updated_timestamp;
	}

	public Boolean getLoop() {
		return loop;
	}

	public int getLock() {
		return lock;
	}

	public boolean getIs_popular() {
		return is_popular;
	}

	public CommonFeatured getFeatured() {
		return featured;
	}
}
