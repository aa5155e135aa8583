/*
 * Response shape for record queries, read by findMergeInfo and getMergeInfoTopRank; results may be
 * null when the body lacks it.
 */
package cn.lorrolix.merge.core.bmob.resps;

import cn.lorrolix.merge.core.bmob.entities.MergeInfo;

import java.util.List;

public class GetMergeInfoResp {
    public List<MergeInfo> results;

    public List<MergeInfo> getResults() {
        return results;
    }

    public void setResults(List<MergeInfo> results) {
        this.results = results;
    }
}
