/*
 * For every nested class of this package's R, compares each public field of the nested class with
 * the same name in cn.com.pelrara.publicinspect.fuzhou.R against the same-named field of R. Nested
 * classes missing from fuzhou.R and fields missing from R are skipped.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/** The R that aapt generates keeps the ids the first commit's R.java gives the same names. */
public class ResourceIdsTest {
	@Test
	public void generatedIdsMatchFirstCommitIds() throws Exception {
		for (Class<?> given : R.class.getDeclaredClasses()) {
			Class<?> made;
			try {
				made = Class.forName("cn.com.pelrara.publicinspect.fuzhou.R$" + given.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field f : made.getFields()) {
				try {
					// The message names the class and field, in the form type.name, so a mismatch
					// shows which id moved.
					assertEquals(given.getSimpleName() + "." + f.getName(), given.getField(f.getName()).getInt(null), f.getInt(null));
				} catch (NoSuchFieldException notGiven) {
					// a resource the first commit does not name keeps whatever aapt gives it
				}
			}
		}
	}
}
