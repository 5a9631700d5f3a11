package org.a.a.a;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the obfuscated string utilities: hands on to commons-lang3 StringUtils.
 */
public class v {

	/** True for a non-empty string. */
	public static boolean d(String s) {
		return StringUtils.isNotEmpty(s);
	}
}
