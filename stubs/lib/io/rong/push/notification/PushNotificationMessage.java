// A small stand-in for RongCloud push's PushNotificationMessage, written for this project.
package io.rong.push.notification;

/**
 * A push notification handed to PushMessageReceiver. The app reads nothing from it.
 */
public class PushNotificationMessage {
}
