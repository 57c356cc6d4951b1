// Stand-in for the iFlytek MSC SDK's com.iflytek.cloud.SynthesizerListener. The app passes none
// (null), so it declares no callbacks.
package com.iflytek.cloud;

public interface SynthesizerListener {
}
