/*
 * Wraps a callback for an organisation-tree query. On success it copies the query's limit, search
 * string and offset into the returned OrgTreeBean, so the bean carries the paging that produced
 * it. It then always forwards the task to the wrapped callback.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.OrgTreeBean;

public final class OrgTreeCallback extends LoadingResponseCallback {
    final WhistleApi owner;
    /**
     * Fixed page size, written into every successful result regardless of what the request asked
     * for.
     */
    final int limit = 100;
    final String searchStr;
    final int offset;
    final LoadingResponseCallback next;

    public OrgTreeCallback(WhistleApi owner, String searchStr,
                           int offset, LoadingResponseCallback next) {
        this.owner = owner;
        this.searchStr = searchStr;
        this.offset = offset;
        this.next = next;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Requires task.data to be a DataObject whose payload is an OrgTreeBean.
        DataObject ssoRespObj = (DataObject) task.data;
        if (ssoRespObj.isOk()) {
            OrgTreeBean data = (OrgTreeBean) ssoRespObj.getData();
            data.setLimit(limit);
            data.setSearchStr(searchStr);
            data.setOffset(offset);
        }
        // Called without a null check, so next must be non-null. It runs on failure too.
        next.handleResponse(task);
    }

}
