package com.vallezo.android.sdk.data.model;

/**
 * The reading statistics of one device, as the statistics service returns them.
 */
public class StatisticsResult {
}
