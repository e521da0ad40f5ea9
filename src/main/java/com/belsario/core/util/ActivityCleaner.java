/*
 * Strategy given the raw activity Stack, returning a boolean from clean.
 */
package com.belsario.core.util;

import java.util.Stack;

/**
 * 决定关闭界面堆中的哪些界面
 */
public interface ActivityCleaner {

	boolean clean(Stack activityStack);
}
