/*
 * Adds no fields, so it sends only what JXRequest fills from the session and the device.
 */
package com.lorbeza.request;

public class SectionChildGetRequest extends JXRequest {
}
