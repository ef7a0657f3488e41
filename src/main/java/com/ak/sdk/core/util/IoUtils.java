/*
 * Closes a Closeable or destroys a Process, ignoring null arguments and any Exception thrown, for
 * use in cleanup paths.
 */
package com.ak.sdk.core.util;

import java.io.Closeable;

/**
 * IO工具：关闭资源时忽略null和异常
 */
public final class IoUtils {
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static void destroyQuietly(Process process) {
		if (process != null) {
			try {
				process.destroy();
			} catch (Exception ignored) {
			}
		}
	}
}
