/*
 * Holds a list of CmsProtocolModel entries on top of the fields inherited from BaseHttpEntry.
 */
package com.syvazo.model;

import java.util.List;

public class CmsProtocolEntry extends BaseHttpEntry{

    private List<CmsProtocolModel> Result;

    public List<CmsProtocolModel> getResult() {
        return Result;
    }

    public void setResult(List<CmsProtocolModel> result) {
        Result = result;
    }
}
