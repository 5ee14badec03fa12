/*
 * Stand-in for the Getui push SDK's GTCmdMessage, which no registry serves: the answer to a
 * command sent to the push service. The app reads nothing from it (push.GtyyPushReceiver only
 * logs its arrival), and this stand-in sends no commands, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
