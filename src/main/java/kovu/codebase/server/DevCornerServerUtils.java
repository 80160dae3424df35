/*
 * Hands the client object from CommonUtils.getMc() a new bcv built from its n field and a bdj
 * holding "DevCorner" and a host name.
 */
package kovu.codebase.server;

import kovu.codebase.common.CommonUtils;

import unnamed.bcv;
import unnamed.bdj;

public class DevCornerServerUtils {

	public static void connectToServer() {
		CommonUtils.getMc().a(new bcv(CommonUtils.getMc().n, CommonUtils.getMc(), new bdj("DevCorner", "mc.host.example")));
	}

}
