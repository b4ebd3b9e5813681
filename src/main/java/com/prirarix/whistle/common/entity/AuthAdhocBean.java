/*
 * Represents one organization as a selectable receiver and tracks which of its authorities are
 * chosen. setSelectedFrom keeps the application chat helper's shared map in step. It puts the bean
 * under its organization id when the first authority is selected, and removes it when the last one
 * is cleared. copySelectedFrom snapshots the selection into a second list.
 */
package com.prirarix.whistle.common.entity;

import com.google.gson.annotations.Expose;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthAdhocBean extends BaseBean implements Comparable<AuthAdhocBean> {

    private String organization_id;
    private String name;
    private int receiverType = 3;
    @Expose(serialize = false)
    private List<AuthorityListBean.Authority> selectedFrom = new ArrayList<AuthorityListBean.Authority>();
    //selectedFrom的临时副本
    @Expose(serialize = false)
    private List<AuthorityListBean.Authority> tempSelectedFrom = new ArrayList<AuthorityListBean.Authority>();

    /**
     * Linear scan by authority id, so a different Authority object with the same id counts as
     * selected.
     */
    public boolean isSelectedFrom(final AuthorityListBean.Authority from) {
        boolean selected = false;
        for (AuthorityListBean.Authority item : selectedFrom) {
            if (item.getAuthority_id().equals(from.getAuthority_id())) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    public void removeSelectedFrom(final AuthorityListBean.Authority from) {
        for (AuthorityListBean.Authority item : selectedFrom) {
            if (item.getAuthority_id().equals(from.getAuthority_id())) {
                selectedFrom.remove(item);
                break;
            }
        }
    }

    public void setSelectedFrom(final AuthorityListBean.Authority from, final boolean selected) {
        Map<String, AuthAdhocBean> selectdMap = WhistleApplication.getInstance().getChatHelper().getAuthAdhocMap();
        // Acts only on a real change, so selecting twice adds no duplicate, and clearing an
        // unselected authority leaves the map alone.
        if (selected != isSelectedFrom(from)) {
            if (selected) {
                selectedFrom.add(from);
                selectdMap.put(getId(), this);
            } else {
                removeSelectedFrom(from);
                if (selectedFrom.size() == 0) {
                    selectdMap.remove(getId());
                }
            }
        }
    }

    /**
     * Replaces the snapshot's contents; the Authority objects themselves are shared with
     * selectedFrom.
     */
    public void copySelectedFrom() {
        tempSelectedFrom.clear();
        tempSelectedFrom.addAll(selectedFrom);
    }

    public void removeSelected() {
        // Walks backward because each call removes the current element; with [a, b, c] it clears
        // c, then b, then a, skipping none.
        for (int i = selectedFrom.size() - 1; i >= 0; i--) {
            setSelectedFrom(selectedFrom.get(i), false);
        }
    }

    public List<AuthorityListBean.Authority> getSelectedFrom() {
        return selectedFrom;
    }

    public List<AuthorityListBean.Authority> getTempSelectedFrom() {
        return tempSelectedFrom;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    @Override
    public int getReceiverType() {
        return receiverType;
    }

    @Override
    public String getId() {
        return this.getOrganization_id();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int compareTo(AuthAdhocBean another) {
        // Orders by numeric id, larger first: ids 3 and 5 give 5 - 3 = 2, so id 3 sorts after id
        // 5. A non-numeric id throws NumberFormatException.
        return Integer.parseInt(another.getId()) - Integer.parseInt(this.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthAdhocBean)) {
            return false;
        }
        AuthAdhocBean adhoc = (AuthAdhocBean) o;
        // Equality depends only on organization_id; two beans whose ids are both null are equal.
        if (organization_id == null) {
            if (adhoc.getOrganization_id() != null) {
                return false;
            }
        } else if (!organization_id.equals(adhoc.getOrganization_id())) {
            return false;
        }
        return true;
    }

}
