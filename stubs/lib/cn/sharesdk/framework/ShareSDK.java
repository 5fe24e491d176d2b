// A small stand-in for ShareSDK (cn.sharesdk.framework), written for this project.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Sharing goes through the system share sheet (see OnekeyShare), so there is nothing to set up.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
