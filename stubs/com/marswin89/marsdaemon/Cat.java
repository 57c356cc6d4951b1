// Stand-in for com.marswin89.marsdaemon.Cat, the app's legitimacy check. The publisher's signing key is
// not here, so no build can be proved legitimate: check() always answers false.
package com.marswin89.marsdaemon;

import android.content.Context;

public class Cat {

    public Cat(Context context) {
    }

    public boolean check() {
        return false;
    }
}
