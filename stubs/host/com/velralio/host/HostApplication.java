// The Robolectric host, written for this project (named by src/test/resources/robolectric.properties):
// the app's own Application, with SoLoader put in test mode first, because under Robolectric there
// is no native library folder and Fresco.initialize would fail inside SoLoader.init.
package com.velralio.host;

import com.facebook.soloader.SoLoader;
import com.velralio.Views.MyApplication;

public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
