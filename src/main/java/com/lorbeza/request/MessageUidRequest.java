/*
 * Declares no members of its own, so it carries only what JXRequest provides.
 */
package com.lorbeza.request;

public class MessageUidRequest extends JXRequest {
}
