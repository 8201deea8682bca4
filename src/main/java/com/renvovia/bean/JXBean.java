/*
 * Empty Serializable base; subclasses inherit serializability and only add their own fields.
 */
package com.renvovia.bean;

import java.io.Serializable;

/**
 * Base of the app's plain beans, so they can travel in intents and bundles.
 */
public class JXBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
