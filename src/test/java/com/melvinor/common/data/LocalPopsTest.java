/*
 * Tests the two local pop kinds. CustomPop ids come from a counter in preferences, and DefaultPop
 * paths switch from bundled app resources to files a pack copied into the PopUtils folder.
 */
package com.melvinor.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvinor.common.Pref;
import com.melvinor.common.utils.PopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalPopsTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void customPopIdsStartAtTheBaseAndAreKept() {
		// CustomPop reads and writes the counter through Pref, which needs its context set first.
		Pref.setContext(context);
		CustomPop camera = new CustomPop(CustomPop.SOURCE_CAMERA);
		CustomPop gallery = new CustomPop(CustomPop.SOURCE_GALLERY);

		assertEquals(CustomPop.BASE_CUSTOM_POP_ID, camera.getId());
		assertTrue(camera.isCustomPop());
		assertEquals("MyPop_Camera_1000000", camera.getName());
		assertEquals("MyPop_Gallery_1000001", gallery.getName());
		// Two pops were made, so the stored counter is the base plus 2, ready for the next id.
		assertEquals(CustomPop.BASE_CUSTOM_POP_ID + 2, Pref.getPrefInt("custom_pop_id"));
	}

	private File packFile(String name) throws Exception {
		File file = new File(PopUtils.getExternalStorageDirectory(context), name);
		// The pops folder may not exist yet, so its parents are created before the file.
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void defaultPopPrefersFilesAPackCopied() throws Exception {
		String res = "android.resource://" + context.getPackageName();
		DefaultPop bundled = new DefaultPop(context);
		assertEquals(res + "/raw/default_ld", bundled.getFileName());
		assertEquals(res + "/drawable/default_pop_small", bundled.getImageSmallURL());

		// Once the pack files exist, each of the three paths is the file's absolute path instead
		// of the resource URI.
		File ld = packFile("default_ld.pop");
		File small = packFile("default_pop_small.png");
		File large = packFile("default_pop_large.png");
		DefaultPop copied = new DefaultPop(context);
		assertEquals(ld.getAbsolutePath(), copied.getFileName());
		assertEquals(small.getAbsolutePath(), copied.getImageSmallURL());
		assertEquals(large.getAbsolutePath(), copied.getImageLargeURL());
	}

	@Test
	public void defaultPopIsPickedByScreenWidth() throws Exception {
		RuntimeEnvironment.setQualifiers("w400dp-mdpi");
		assertEquals("android.resource://" + context.getPackageName() + "/raw/default_sd", new DefaultPop(context).getFileName());

		RuntimeEnvironment.setQualifiers("w800dp-mdpi");
		// At 800dp the sd file is used while it is the only one, and the hd file wins once it
		// exists; at 400dp with no files, the bundled sd resource is chosen.
		File sd = packFile("default_sd.pop");
		assertEquals(sd.getAbsolutePath(), new DefaultPop(context).getFileName());
		File hd = packFile("default_hd.pop");
		assertEquals(hd.getAbsolutePath(), new DefaultPop(context).getFileName());
	}
}
