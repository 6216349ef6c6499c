/*
 * Holds one lazily created ObjectMapper shared by all callers and parses JSON strings into typed
 * objects with it.
 */
package com.dordevel.yizhe.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
	private static JsonUtil instance;
	private static ObjectMapper mapper;

	private JsonUtil() {

	}

	public static JsonUtil getInstance() {
		if (instance == null) {
			instance = new JsonUtil();
		}
		return instance;
	}

	public static ObjectMapper getMapper() {
		if (mapper == null) {
			mapper = new ObjectMapper();
			// Unknown JSON fields are skipped instead of failing, so extra fields in the input
			// don't break parsing.
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		}
		return mapper;
	}

	public <T> T fromJson(String json, Class<T> clazz) {
		try {
			mapper = getMapper();
			return mapper.readValue(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse error, including malformed or null input, is printed and turns into a null
		// result.
		return null;
	}
}
