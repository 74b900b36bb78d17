/*
 * Carries one app update record as mapped by fastjson, plus a localPath that the app fills in for
 * an already downloaded package. Field defaults apply to anything the JSON omits.
 */
package com.vallezo.android.boox.account.about.data;

import com.alibaba.fastjson.annotation.JSONField;

public class AppUpdateInfoBean {
    private String type;
    private String description;
    private String recordId;
    private String url;
    private String createdAt;
    private String updatedAt;
    private String localPath;
    /**
     * The JSON key is package, a Java keyword, so the field is bound to that key by name.
     */
    @JSONField(name = "package")
    private String packageName;
    @JSONField(name = "versionCode")
    private int versionCode = 20332;
    private String version;
    /**
     * ifUpdate and force act as flags: any value above zero marks an upgrade.
     */
    private int ifUpdate = 0;
    private int force = 0;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getForce() {
        return force;
    }

    public int getIfUpdate() {
        return ifUpdate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Reads recordId, which toString labels _id.
     */
    public String get_id() {
        return recordId;
    }

    /**
     * Excluded from JSON in both directions, so it is neither written nor read as a property. It
     * returns true when force or ifUpdate is positive or the version code exceeds 21278; a bean
     * with all defaults (20332, 0, 0) gives false, while versionCode 21279 alone gives true.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isNewVersionUpgrade() {
        return force > 0 || ifUpdate > 0 || getVersionCode() > 21278;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setIfUpdate(int ifUpdate) {
        this.ifUpdate = ifUpdate;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void set_id(String id) {
        this.recordId = id;
    }

    /**
     * Lists every field except ifUpdate.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppUpdateInfoBean{");
        sb.append("force='").append(force).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", _id='").append(recordId).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", versionCode=").append(versionCode);
        sb.append(", url='").append(url).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", createdAt='").append(createdAt).append('\'');
        sb.append(", updatedAt='").append(updatedAt).append('\'');
        sb.append(", localPath='").append(localPath).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
