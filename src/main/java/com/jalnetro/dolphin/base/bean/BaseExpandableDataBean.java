/*
 * Pairs one group item with the list of its child items, one entry per expandable-list group.
 */
package com.jalnetro.dolphin.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ExpandableListView 的数据类型
 */
public class BaseExpandableDataBean<G, C> implements Serializable {
    public G groupObject;
    public List<C> childList;
}
