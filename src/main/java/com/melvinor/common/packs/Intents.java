package com.melvinor.common.packs;

/**
 * Action string and extras for launching the app, optionally opening a given pack on start.
 */
public interface Intents {
	public static final String LAUNCH_INTENT = "com.melvinor.intent.action.LAUNCH";

	/**
	 * If set, sets which pack should be opened when app starts up
	 */
	public static final String EXTRA_START_PACK = "start_pack";
	/**
	 * If set, sets the name of the pack that should be opened when app starts
	 * up
	 */
	public static final String EXTRA_START_PACK_NAME = "start_pack_name";

}
