// Stand-in for the callback of Huawei's iAware SDK (a service of Huawei phones that is not part
// of this project): takes the device's temperature report.
package com.huawei.iaware.sdk.a;

public interface c {
	void a(String temperature);
}
