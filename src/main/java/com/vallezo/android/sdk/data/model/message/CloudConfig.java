/*
 * Plain data holder for one cloud configuration or message record; createdAt and updatedAt are
 * longs, and every field is public with no validation or defaults.
 */
package com.vallezo.android.sdk.data.model.message;

public class CloudConfig {

    public int type;  // 产品类型
    public int msgType;  // 消息事件类型
    public int msgStatus;  // 消息状态
    public int configStatus;
    public String uniqueId;
    public String key;
    public String configType; // 配置平台
    public String clusterLang;
    public String content;
    public String dbId; // 云端内部id
    public String user;  // 用户ID
    public long createdAt; // 创建时间
    public long updatedAt;  // 更新时间
}
