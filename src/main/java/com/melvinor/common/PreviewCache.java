package com.melvinor.common;

/**
 * Cache of pop previews, handed out by AppInterface.getPreviewCache(); the common code calls none
 * of its members.
 */
public class PreviewCache {
}
