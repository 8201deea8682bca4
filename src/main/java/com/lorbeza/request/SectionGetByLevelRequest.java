/*
 * Adds nothing of its own, so only the inherited uid, token, uuid and platform are sent.
 */
package com.lorbeza.request;

public class SectionGetByLevelRequest extends JXRequest {
}
