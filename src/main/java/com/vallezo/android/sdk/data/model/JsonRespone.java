package com.vallezo.android.sdk.data.model;

/**
 * The name the statistics, backup and meeting services give JsonResponse.
 */
public class JsonRespone extends JsonResponse {
}
