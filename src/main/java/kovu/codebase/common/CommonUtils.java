/*
 * Exposes ats.w() as getMc(), so other code reaches its result through one method.
 */
package kovu.codebase.common;

import unnamed.ats;

public class CommonUtils {

	public static ats getMc() {
		return ats.w();
	}

}
