/*
 * Has the same fields as a feedback message; getSyncMessageClass returns it for the reply type.
 */
package com.vallezo.android.boox.message.model;

public class FeedbackReplyMessageModel extends FeedbackMessageModel {

}
