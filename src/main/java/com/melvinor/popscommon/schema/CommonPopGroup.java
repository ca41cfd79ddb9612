package com.melvinor.popscommon.schema;

import java.util.Date;
import java.util.List;

/**
 * A pack of pops as the server sends it.
 */
public class CommonPopGroup {
	private int id;
	private String name;
	private Date updated_timestamp;
	/**
	 * Kept in server order: in PopDataTest the pop with id 1 comes out first.
	 */
	private List<CommonPop> pops;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Date getUpdated_timestamp() {
		return updated_timestamp;
	}

	public List<CommonPop> getPops() {
		return pops;
	}
}
