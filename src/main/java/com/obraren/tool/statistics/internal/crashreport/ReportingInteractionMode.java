/*
 * Enum with the single constant NOTIFICATION, so it is the only interaction mode a caller can
 * choose.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃时如何告知用户
 */
public enum ReportingInteractionMode {
    NOTIFICATION
}
