package com.melvinor.common.data;

import com.melvinor.common.Pref;

/**
 * A pop created on the device from the camera or gallery, with an id taken from a persisted
 * counter.
 */
public class CustomPop extends Pop {
	public static final int SOURCE_CAMERA = 0;
	public static final int SOURCE_GALLERY = 1;
	
	public static final int BASE_CUSTOM_POP_ID = 1000000;
	
	private static final int COSTUM_POP_GROUP_ID = 12345; 
	

	public CustomPop(int source) {
		int id = getNextPopId();
		setId(id);
		setGroupId(COSTUM_POP_GROUP_ID);
		if(source == SOURCE_CAMERA) {
			setName("MyPop_Camera_" + id);
		} else {
			setName("MyPop_Gallery_" + id);
		}
	}

    @Override
    public void setSmallImage(String small) {
        super.setSmallImage(small);
    }

    @Override
    public void setLargeImage(String large) {
        super.setLargeImage(large);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }
	
	
	/**
	 * Returns the stored counter, or BASE_CUSTOM_POP_ID while none is stored, and persists it plus
	 * one, so two calls never hand out the same id unless the preference is reset.
	 */
	private static int getNextPopId() {
		int ret = Math.max(Pref.getPrefInt("custom_pop_id"), BASE_CUSTOM_POP_ID);
		Pref.setPrefInt("custom_pop_id", ret + 1);
		return ret;
	}
}
