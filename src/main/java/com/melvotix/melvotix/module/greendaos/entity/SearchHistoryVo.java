/*
 * Keeps one searched keyword per row; SearchNewsActivity inserts a row only when
 * CashierHelper.getSearchHistory finds none for the keyword.
 */
package com.melvotix.melvotix.module.greendaos.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One searched keyword. historyId is the time of the search in milliseconds.
 */
@Entity
public class SearchHistoryVo {
    /**
     * A primitive long cannot be null, so the search time must be set before insert; it is the
     * row's only key.
     */
    @Id
    public long historyId;
    public String historyName;

    public SearchHistoryVo(long historyId, String historyName) {
        this.historyId = historyId;
        this.historyName = historyName;
    }

    public SearchHistoryVo() {
    }

    public long getHistoryId() {
        return this.historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public String getHistoryName() {
        return this.historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }
}
