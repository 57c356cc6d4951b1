// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.InitListener: told the engine's start-up
// result, 0 on success.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
