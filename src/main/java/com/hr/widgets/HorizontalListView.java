package com.hr.widgets;

/**
 * 横向列表（页面只声明了此类型的字段）
 */
public class HorizontalListView {
}
