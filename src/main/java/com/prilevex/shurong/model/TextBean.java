package com.prilevex.shurong.model;

/**
 * 文字模块（HomeFragment 仅声明字段）
 */
public class TextBean {
}
