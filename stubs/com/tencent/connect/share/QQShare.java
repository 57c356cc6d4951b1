// Stand-in for the Tencent (QQ) Open SDK's com.tencent.connect.share.QQShare: the Bundle keys and
// values of a share to a QQ chat.
package com.tencent.connect.share;

public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "qq_share_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "qq_share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "qq_share_summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "qq_share_target_url";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "qq_share_image_local_url";
    public static final String SHARE_TO_QQ_APP_NAME = "qq_share_app_name";
    public static final String SHARE_TO_QQ_EXT_INT = "qq_share_ext_int";
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;
}
