package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.ark.AIMMsgCustomContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义内容
 */
public class CustomContent extends MessageContent {

  /**
   * 具体子类型
   * 对应{@link com.alibaba.android.ark.AIMMsgCustomContent#type}
   */
  public int subType = -1;

  /**
   * 二进制内容
   */
  public byte[] binaryData;

  /**
   * 由二进制内容转换得到的字符串
   */
  public String stringData;

  public String title;

  public String summary;

  /**
   * Only subType and stringData are written, so binaryData, title and summary do not appear in the
   * JSON.
   */
  @Override
  public void writeJson(JSONObject jsonObject) throws JSONException {
    jsonObject.put("subType", subType);
    jsonObject.put("stringData", stringData);
  }

  /**
   * This constructor leaves contentType unset and subType at -1.
   */
  public CustomContent() {
  }

  public byte[] getBinaryData() {
    return binaryData;
  }

  public int getSubType() {
    return subType;
  }

  public String getSummary() {
    return summary;
  }

  public String getTitle() {
    return title;
  }

  public void setBinaryData(byte[] binary) {
    this.binaryData = binary;
  }

  public void setSubType(int subType) {
    this.subType = subType;
  }

  public CustomContent(@NonNull AIMMsgCustomContent customContent) {
    this.contentType = ContentType.CONTENT_TYPE_CUSTOM;
    this.binaryData = customContent.binaryData;
    // stringData is decoded with the platform default charset, and stays null when the content has
    // no binary data.
    if (binaryData != null) {
      this.stringData = new String(binaryData);
    }
    this.subType = customContent.type;
    this.title = customContent.title;
    this.summary = customContent.summary;
  }

}
