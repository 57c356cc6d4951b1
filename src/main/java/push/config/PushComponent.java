/*
 * Lists the Android components the push SDK expects to be declared. Each entry gives a fully
 * qualified class name, its kind as a lowercase string (service, receiver or activity), and
 * whether it is required. Eight of the thirteen entries are required. The five optional ones are
 * TAOBAO_RECV_SERVICE, EVENT_RECEIVER, AGOO_COMMAND_RECEIVER, SYSTEM_EVENT_RECEIVER and
 * PUSH_EXT_ACTIVITY. Among the receivers only SERVICE_RECEIVER is required, and the single
 * activity is optional.
 */
package push.config;

/**
 * aliyun push需要注册的组件列表
 */
public enum PushComponent {
    /**
     * com.alibaba.sdk.android.push.MsgService
     */
    MSG_SERVICE("com.alibaba.sdk.android.push.MsgService", "service", true),

    /**
     * com.alibaba.sdk.android.push.channel.TaobaoRecvService
     */
    TAOBAO_RECV_SERVICE("com.alibaba.sdk.android.push.channel.TaobaoRecvService", "service", false),

    /**
     * com.taobao.accs.ChannelService
     */
    CHANNEL_SERVICE("com.taobao.accs.ChannelService", "service", true),

    /**
     * com.alibaba.sdk.android.push.AliyunPushIntentService
     */
    ALIYUN_PUSH_INTENT_SERVICE("com.alibaba.sdk.android.push.AliyunPushIntentService", "service", true),

    /**
     * org.android.agoo.accs.AgooService
     */
    AGOO_SERVICE("org.android.agoo.accs.AgooService", "service", true),

    /**
     * com.taobao.accs.ServiceReceiver
     */
    SERVICE_RECEIVER("com.taobao.accs.ServiceReceiver", "receiver", true),

    /**
     * com.taobao.accs.EventReceiver
     */
    EVENT_RECEIVER("com.taobao.accs.EventReceiver", "receiver", false),

    /**
     * com.taobao.accs.data.MsgDistributeService
     */
    MSG_DISTRIBUTE_SERVICE("com.taobao.accs.data.MsgDistributeService", "service", true),

    /**
     * com.taobao.accs.ChannelService$KernelService
     */
    KERNEL_SERVICE("com.taobao.accs.ChannelService$KernelService", "service", true),

    /**
     * com.alibaba.sdk.android.push.channel.CheckService
     */
    CHECK_CHANNEL_SERVICE("com.alibaba.sdk.android.push.channel.CheckService", "service", true),

    /**
     * com.taobao.agoo.AgooCommondReceiver
     */
    AGOO_COMMAND_RECEIVER("com.taobao.agoo.AgooCommondReceiver", "receiver", false),

    /**
     * com.alibaba.sdk.android.push.SystemEventReceiver
     */
    SYSTEM_EVENT_RECEIVER("com.alibaba.sdk.android.push.SystemEventReceiver", "receiver", false),

    /**
     * com.alibaba.sdk.android.push.keeplive.PushExtActivity
     */
    PUSH_EXT_ACTIVITY("com.alibaba.sdk.android.push.keeplive.PushExtActivity", "activity", false);
    /**
     * 服务名字
     */
    private String serviceName;

    /**
     * 服务类型, service/receiver/activity
     */
    private String type;

    /**
     * 此组件是否是必须的
     */
    private boolean required;

    /**
     * 构造函数
     * 
     * @param serviceName ：服务名字
     * @param type ：服务类型，service/receiver/activity
     * @param required ：是否是必须的
     */
    PushComponent(String serviceName, String type, boolean required) {
        // The $ in KERNEL_SERVICE's name is Java's binary-name separator for a nested class, so
        // that string names KernelService inside ChannelService rather than a top-level class.
        this.serviceName = serviceName;
        this.type = type;
        this.required = required;
    }

    /**
     * 获取组件名字
     * 
     * @return ：返回组件名字
     */
    public final String getServiceName() {
        return serviceName;
    }

    /**
     * 获取组件类型
     * 
     * @return ：返回组件类型，service/receiver/activity
     */
    public final String getType() {
        // The type is a plain string, not an enum, so any comparison must use exactly the
        // lowercase words service, receiver or activity as written in the constants.
        return type;
    }

    /**
     * 此组件是否是必须的
     * 
     * @return ：是否是必须的
     */
    public final boolean isRequired() {
        // Fixed at construction: true for the eight required entries and false for the five
        // optional ones.
        return required;
    }
}
