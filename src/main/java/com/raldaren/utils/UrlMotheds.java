package com.raldaren.utils;

/**
 * Endpoint names of the service, appended to its base address.
 */
public class UrlMotheds {
	/**
	 * Appended to the base address, so the service must serve this exact name.
	 */
	public static final String url_query_help_info = "QueryHelpInfo";
}
