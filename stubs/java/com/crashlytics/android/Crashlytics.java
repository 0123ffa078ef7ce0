// Stand-in of the Crashlytics SDK (com.crashlytics.android) for this build: no crash reporting.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
