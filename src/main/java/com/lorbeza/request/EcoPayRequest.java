/*
 * Adds no fields, so it sends only the uid, token, uuid and platform inherited from JXRequest.
 */
package com.lorbeza.request;

public class EcoPayRequest extends JXRequest {
}
