package push.constants;

/**
 * 推送相关的常量
 */
public interface PushConstants {
    /**
     * 取消绑定电话号码的接口path
     */
    public static final String UNSET_PHONE_PATH = "/unset-phone";

    /**
     * 激活应用的接口path
     */
    public static final String ACTIVE_APP_PATH = "/activeapp.html";

    /**
     * 接入层版本
     */
    public static final String SDK_VERSION = "3.0.12";

    /**
     * 协议版本
     */
    public static final String PROTOCOL_VERSION = "2";

    /**
     * app key
     */
    public static final String PARAM_APP_KEY = "appKey";
    /**
     * 操作系统
     */
    public static final String PARAM_OS = "os";

    /**
     * 签名
     */
    public static final String PARAM_SIGN = "sign";

    /**
     * sdk版本
     */
    public static final String PARAM_VERSION = "version";

    /**
     * app secret
     */
    public static final String PARAM_APP_SECRET = "appSecret";

    /**
     * 签名key
     */
    public static final String PARAM_SEED_KEY = "seedKey";

    /**
     * 设备id
     */
    public static final String PARAM_DEVICE_ID = "deviceId";

    /**
     * account, 用户指定的账户名
     */
    public static final String PARAM_ACCOUNT = "account";

    /**
     * 电话号码
     */
    public static final String PARAM_MOB = "mob";

    /**
     * 用户指定的别名
     */
    public static final String PARAM_ALIAS = "alias";
    
    /**
     * 标签列表
     */
    public static final String PARAM_TAGS = "tags";

    /**
     * 目标类型
     */
    public static final String PARAM_TARGET = "target";

    /**
     * 手机utdid
     */
    public static final String PARAM_UTDID = "utdid";

    /**
     * 包名
     */
    public static final String PARAM_PACKAGE = "package";
    
    /**
     * 消息监听service的名字
     */
    public static final String MESSAGE_INTENT_SERVICE_NAME = "message_intent_service";
    
    /**
     * 日志前缀
     */
    public static final String LOG_TAG = "MPS";

    /**
     * 上报点击事件的intent action
     */
    public static final String NOTIFY_ACTION = "com.alibaba.sdk.android.push.NOTIFY_ACTION";

    /**
     * 接收消息的intent action
     */
    public static final String RECEIVE_ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    /**
     * 打开通知的intent action
     */
    public static final String NOTIFICATION_OPENED_ACTION = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    /**
     * 删除通知的intent action
     */
    public static final String NOTIFICATION_REMOVED_ACTION = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    /**
     * 连接状态的intent action
     */
    public static final String CONNECTINFO_ACTION = "com.taobao.accs.intent.action.CONNECTINFO";

    /**
     * 消息id的intent extra
     */
    public static final String EXTRA_MESSAGE_ID = "messageId";

    /**
     * 标题的intent extra
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * 摘要的intent extra
     */
    public static final String EXTRA_SUMMARY = "summary";

    /**
     * 额外参数的intent extra
     */
    public static final String EXTRA_MAP = "extraMap";

    /**
     * 通知点击事件的打开类型
     */
    public static final String EXTRA_OPEN_TYPE = "notificationOpenType";

    /**
     * 通知id;
     */
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";

    /**
     * app id
     */
    public static final String PARAM_APP_ID = "appId";
    
    /**
     * 系统环境
     */
    public static final String ENV_KEY = "MPS_ENV";

    /**
     * http scheme标识
     */
    public static final String HTTP_SCHEME = "http://";
    
    /**
     * 帐号绑定接口
     */
    public static final String BIND_ACCOUNT_PATH = "/bind-account";
    
    /**
     * 帐号解绑接口
     */
    public static final String UNBIND_ACCOUNT_PATH = "/unbind-account";
    
    /**
     * 分组管理绑定接口
     */
    public static final String BIND_TAG_PATH = "/bind-tag";
    
    /**
     * 分组管理接口解绑
     */
    public static final String UNBIND_TAG_PATH = "/unbind-tag";
    
    /**
     * 分组列表接口
     */
    public static final String LIST_TAG_PATH = "/list-tag";
    
    /**
     * 添加别名接口
     */
    public static final String ADD_ALIAS_PATH = "/add-alias";
    
    /**
     * 删除别名接口
     */
    public static final String REMOVE_ALIAS_PATH = "/remove-alias";

    /**
     * 别名列表接口
     */
    public static final String LIST_ALIAS_PATH = "/list-alias";
    
    /**
     * 消息推送监听总开关
     */
    public static final String PUSH_SWITCH_PATH = "/push-switch";
    
    /**
     * 消息推送监听状态
     */
    public static final String PUSH_STATUS_PATH = "/push-status";
    /**
     * 绑定电话号码的接口path
     */
    public static final String SET_PHONE_PATH = "/set-phone";
}
