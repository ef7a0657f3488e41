/*
 * Accepts only files whose whole name is cpu followed by digits, such as cpu0 or cpu12.
 */
package com.ak.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受/sys/devices/system/cpu/下每个核心的目录：cpu后跟数字，如cpu0
 */
final class CpuDirFilter implements FileFilter {
	private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File file) {
		// matches() must cover the entire name, so entries like cpufreq or cpu0a are rejected.
		return CPU_DIR.matcher(file.getName()).matches();
	}
}
