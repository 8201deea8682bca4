/*
 * Carries a map of string properties in a JXResponse; it has a getter but no setter.
 */
package com.lorbeza.response;

import java.util.Map;

public class MapResponse extends JXResponse {
	private Map<String, String> properties;

	public Map<String, String> getProperties() {
		return properties;
	}
}
