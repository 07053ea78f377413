package sk.seldanex.sklad.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by every request: the device id and app version are fixed at construction, and the
 * credentials can be set later.
 */
public abstract class JsonBaseRequest {
  @SerializedName("devId")
  private final String deviceId;
  @SerializedName("app_version")
  private final String appVersion;
  @SerializedName("usr")
  private String username;
  @SerializedName("pwd")
  private String password;

  /**
   * Leaves username and password null until a setter fills them.
   */
  protected JsonBaseRequest(String deviceId, String appVersion) {
    this.deviceId = deviceId;
    this.appVersion = appVersion;
  }

  /**
   * Mind the argument order: the credentials come first, then the device id and the app version.
   */
  protected JsonBaseRequest(String username, String password, String deviceID, String appVersion) {
    this(deviceID, appVersion);

    this.username = username;
    this.password = password;
  }

  protected String getAppVersion() {
    return appVersion;
  }

  protected String getDeviceId() {
    return deviceId;
  }

  /**
   * The $datamodel_release accessors read and write the same fields as the plain setters.
   */
  public final String getPassword$datamodel_release() {
    return password;
  }

  public final String getUsername$datamodel_release() {
    return username;
  }

  public final void setPassword(String password) {
    this.password = password;
  }

  public final void setPassword$datamodel_release(String str) {
    this.password = str;
  }

  public final void setUsername(String username) {
    this.username = username;
  }

  public final void setUsername$datamodel_release(String str) {
    this.username = str;
  }
}
