/*
 * Filename filter that accepts names ending in .sql in any letter case, for example UPDATE.SQL. It
 * does not look at the directory.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.law.LawUpdateDAO;

import java.io.File;
import java.io.FilenameFilter;

public final class SqlFileFilter implements FilenameFilter {

	private final LawUpdateDAO dao;
	
	public SqlFileFilter(LawUpdateDAO dao) {
		this.dao = dao;
	}
	public final boolean accept(File dir, String filename) {
		return filename.toLowerCase().endsWith(".sql");
	}
}
