package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK's marker of a method its build plug-in instrumented.
 */
public @interface SensorsDataInstrumented {
}
