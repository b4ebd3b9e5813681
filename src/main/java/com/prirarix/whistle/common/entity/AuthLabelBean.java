/*
 * Holds one authority label, made of an organization id and a name, and tracks which authorities
 * it is selected from. setSelectedFrom is the entry point for changing that selection. It edits
 * selectedFrom and keeps an application-wide map in step, reached through WhistleApplication's
 * chat helper and keyed by organization id. The label stays in that map while at least one
 * authority selects it. copySelectedFrom snapshots the list into tempSelectedFrom, and equality
 * and ordering both rest on the organization id.
 */
package com.prirarix.whistle.common.entity;

import com.google.gson.annotations.Expose;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthLabelBean extends BaseBean implements Comparable<AuthLabelBean> {

    private String organization_id;

    private String name;

    private int receiverType = 4;

    /**
     * Authorities that currently select this label; entries stay unique by authority id as long as
     * they are added only through setSelectedFrom. Expose with serialize=false keeps the list out
     * of the output of a Gson built to honour Expose.
     */
    @Expose(serialize = false)
    private List<AuthorityListBean.Authority> selectedFrom = new ArrayList<>();

    /**
     * Shallow snapshot filled by copySelectedFrom: it holds the same Authority objects as
     * selectedFrom, not copies of them.
     */
    @Expose(serialize = false)
    private List<AuthorityListBean.Authority> tempSelectedFrom = new ArrayList<>();

    @Override
    public int getReceiverType() {
        return receiverType;
    }

    /**
     * Matches on authority_id rather than object identity, so a different Authority instance with
     * the same id counts as selected.
     */
    public boolean isSelectedFrom(AuthorityListBean.Authority authority) {
        Iterator<AuthorityListBean.Authority> iterator = selectedFrom.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAuthority_id().equals(authority.getAuthority_id())) {
                return true;
            }
        }
        return false;
    }

    public void removeSelectedFrom(AuthorityListBean.Authority authority) {
        Iterator<AuthorityListBean.Authority> iterator = selectedFrom.iterator();
        while (iterator.hasNext()) {
            AuthorityListBean.Authority item = iterator.next();
            if (item.getAuthority_id().equals(authority.getAuthority_id())) {
                // Breaks right after the remove, so the iterator is never advanced over a list
                // changed outside it; only the first entry with the id goes.
                selectedFrom.remove(item);
                break;
            }
        }
    }

    public void setSelectedFrom(AuthorityListBean.Authority authority, boolean isSelected) {
        Map<String, AuthLabelBean> mSelectedMapping = WhistleApplication.getInstance()
                .getChatHelper().getAuthLabelMap();
        // Acts only on a real change, so selecting twice adds no duplicate, and deselecting an
        // absent authority leaves the shared map alone.
        if (isSelected != isSelectedFrom(authority)) {
            if (isSelected) {
                selectedFrom.add(authority);
                mSelectedMapping.put(getId(), this);
            } else {
                removeSelectedFrom(authority);
                // The label leaves the shared map only when its last authority is removed.
                if (selectedFrom.size() == 0) {
                    mSelectedMapping.remove(getId());
                }
            }
        }
    }

    public void copySelectedFrom() {
        tempSelectedFrom.clear();
        tempSelectedFrom.addAll(selectedFrom);
    }

    public void removeSelected() {
        // Walks from the end because each call shrinks selectedFrom; with 3 entries it visits
        // indexes 2, 1 and 0 and never reads past the shortened list. Going through
        // setSelectedFrom also drops the label from the shared map.
        for (int ii = selectedFrom.size() - 1; ii >= 0; ii--) {
            setSelectedFrom(selectedFrom.get(ii), false);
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
    public String getId() {
        return getOrganization_id();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AuthLabelBean)) return false;
        AuthLabelBean alb = (AuthLabelBean) obj;
        return organization_id == null ? alb.getOrganization_id() == null : organization_id
                .equals(alb.getOrganization_id());
    }

    @Override
    public int compareTo(AuthLabelBean another) {
        return Integer.parseInt(another.getId()) - Integer.parseInt(getId());
    }
}
