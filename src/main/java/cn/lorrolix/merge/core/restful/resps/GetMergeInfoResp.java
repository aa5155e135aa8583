package cn.lorrolix.merge.core.restful.resps;

import cn.lorrolix.merge.core.restful.entities.MergeInfo;

import java.util.List;

/**
 * A list reply of the server, {"records":[...]}, read with Gson.
 */
public class GetMergeInfoResp {

    private List<MergeInfo> records;

    public List<MergeInfo> getRecords() {
        return records;
    }

    public void setRecords(List<MergeInfo> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "GetMergeInfoResp{records=" + records + "}";
    }
}
