/*
 * Stand-in for the Facebook Android SDK's Facebook class, which no package registry serves. The
 * common library only names it as the return type of AppInterface.getFacebook(); this empty class
 * lets that compile. It signs nobody in and talks to no server.
 */
package com.facebook.android;

/**
 * This class has no members, while the SDK class offers authorize and request.
 */
public class Facebook {
}
