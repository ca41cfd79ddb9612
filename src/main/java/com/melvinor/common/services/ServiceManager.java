package com.melvinor.common.services;

/**
 * Holds the app's message services, handed out by AppInterface.getServiceManager(); the common
 * code calls none of its members.
 */
public class ServiceManager {
}
