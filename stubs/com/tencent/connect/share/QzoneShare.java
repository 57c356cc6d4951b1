// Stand-in for the Tencent (QQ) Open SDK's com.tencent.connect.share.QzoneShare: the Bundle keys and
// values of a share to Qzone.
package com.tencent.connect.share;

public class QzoneShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "qzone_share_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QZONE_TITLE = "qzone_share_title";
    public static final String SHARE_TO_QZONE_SUMMARY = "qzone_share_summary";
    public static final String SHARE_TO_QZONE_TARGET_URL = "qzone_share_target_url";
    public static final String SHARE_TO_QZONE_IMAGE_URL = "qzone_share_image_url";
}
