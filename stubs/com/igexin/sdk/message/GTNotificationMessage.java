/*
 * Stand-in for the Getui push SDK's GTNotificationMessage, which no registry serves: a
 * notification shown by the push service itself. The app reads nothing from it
 * (push.GtyyPushReceiver leaves both callbacks empty), and this stand-in only delivers
 * pass-through messages, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
