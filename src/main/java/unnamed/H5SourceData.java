/*
 * Immutable record of one H5 offline resource package: its name, id, version, download and root
 * addresses, check code, action code and creation time. Identity rests on h5Id alone, so records
 * with different versions but the same id are equal; toJson writes every field under its own name.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5离线资源数据
 */

public class H5SourceData {
    /**
     * h5 path/h5 parent path名称
     */
    public final String h5Name;
    /**
     * h5 jsPid
     */
    public final int h5Id;
    /***
     * 资源包版本
     */
    public final String version;

    /***
     * 下载地址
     */
    public final String url;

    /***
     * 离线资源包根地址
     */
    public final String sourceUrl;

    /***
     * 校验码
     */
    public final String checkCode;


    /***
     * 当前记录创建时间戳
     */
    public final long createTime;

    public final int actionCode;

    public H5SourceData(String h5Name, int h5Id, String version, String url,
                        String sourceUrl, String checkCode, int actionCode, long createTime) {
        this.h5Name = h5Name;
        this.h5Id = h5Id;
        this.version = version;
        this.url = url;
        this.sourceUrl = sourceUrl;
        this.checkCode = checkCode;
        this.actionCode = actionCode;
        this.createTime = createTime;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getH5Id() {
        return h5Id;
    }

    public String getH5Name() {
        return h5Name;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison rather than instanceof means a subclass instance never equals an
        // H5SourceData, which keeps equals symmetric.
        if (o == null || H5SourceData.class != o.getClass()) {
            return false;
        }
        H5SourceData that = (H5SourceData) o;
        // Only h5Id is compared; version, url, checkCode and the rest are ignored, so a hash set
        // that already holds an id will not add a second record with a newer version.
        return h5Id == that.h5Id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(h5Id);
    }

    /**
     * Returns null when any put throws, so callers must handle a null result.
     */
    public JSONObject toJson(){
        try {
            JSONObject object= new JSONObject();
            object.put("h5Name", getH5Name());
            object.put("h5Id", getH5Id());
            object.put("sourceUrl", getSourceUrl());
            object.put("checkCode", getCheckCode());
            object.put("createTime", getCreateTime());
            object.put("url", getUrl());
            object.put("actionCode", getActionCode());
            object.put("version", getVersion());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Only name, id and version appear; the addresses, check code, action code and timestamp
        // are left out of the text.
        return "SourceData{" + "h5Name='" + h5Name + '\'' + ", h5Id=" + h5Id + ", version='" + version + '\'' + '}';
    }
}
