/*
 * Only the total page count is read; a missing value stays 0.
 */
package com.prilevex.shurong.model;

/**
 * 分页信息（圈子、收藏、消息列表共用）
 */
public class Paging {
    private int totalPageNumber;

    public int getTotalPageNumber() {
        return totalPageNumber;
    }
}
