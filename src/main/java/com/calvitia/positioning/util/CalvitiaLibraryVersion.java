/*
 * Splits the library's version name into numeric system, api, module and patch parts, each left at
 * -1 when absent.
 */
package com.calvitia.positioning.util;

import com.calvitia.positioning.LibraryInfo;

public class CalvitiaLibraryVersion {
	
	private final String versionName;
	
	private int systemVersion = -1;
	
	private int apiVersion = -1;
	
	private int moduleVersion = -1;
	
	private int patchVersion = -1;

	public CalvitiaLibraryVersion() {
		this.versionName = LibraryInfo.VERSION_NAME;
		// A name such as "6.0.3-rc-9" splits on dots and "-rc-" into 6, 0, 3 and 9. Only the third
		// and fourth parts are stripped of non-digits, so a non-numeric first or second part makes
		// the constructor throw.
		String[] split = versionName.split("\\.|-rc-");
		if (split.length > 0) {
			systemVersion = Integer.parseInt(split[0]);
		}
		if (split.length > 1) {
			apiVersion = Integer.parseInt(split[1]);
		}
		if (split.length > 2) {
			moduleVersion = Integer.parseInt(split[2].replaceAll("[^0-9]", ""));
		}
		if (split.length > 3) {
			patchVersion = Integer.parseInt(split[3].replaceAll("[^0-9]", ""));
		}
	}

	public String getVersionName() {
		return versionName;
	}

	public int getModuleVersion() {
		return moduleVersion;
	}

	public int getApiVersion() {
		return apiVersion;
	}

	public int getSystemVersion() {
		return systemVersion;
	}
}
