/*
 * Reflects over every int field of each nested R class and checks both ways against the packaged
 * resources: the name must resolve to the same id, and the id back to its full name.
 */
package com.ralvivia.car.city2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The apk's resources carry the ids that R.java gives their names, as the code's numeric URIs need. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyResourceInTheApkHasItsRJavaId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// styleable ints are attribute indexes, not resource ids, so they are skipped.
				if (f.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = f.getInt(null);
				int byName = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
				String name = type.getSimpleName() + "/" + f.getName();
				if (byName != 0) {
					assertEquals(name, id, byName);
					found++;
				}
				try {
					assertEquals(pkg + ":" + name, res.getResourceName(id));
				} catch (Resources.NotFoundException e) {
					// An id with no packaged resource is allowed only when its name resolves to
					// nothing either.
					assertEquals(name, 0, byName);
				}
			}
		}
		// Keeps the test from passing when almost no names resolve.
		assertTrue(found > 400);
	}
}
