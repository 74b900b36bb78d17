package com.vallezo.android.sdk.data.model.meeting;

/**
 * The random meeting room the IM service assigns; the app only passes it on.
 */
public class RandomMeet {
}
