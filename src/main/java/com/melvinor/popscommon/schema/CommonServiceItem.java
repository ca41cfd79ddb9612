package com.melvinor.popscommon.schema;

/**
 * An item of a message service as the server sends it; no member of it is used here.
 */
public class CommonServiceItem {
}
