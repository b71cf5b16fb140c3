/*
 * JUnit checks of WebUtils query lookups and of deleting files older than a cutoff.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class WebUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final WebUtils utils = WebUtils.getInstance();

    @Test
    public void getQueryParam() {
        assertEquals("2", utils.getQueryParam("https://a.example/p?x=1&y=2", "y"));
        // A missing parameter gives an empty string, not null.
        assertEquals("", utils.getQueryParam("https://a.example/p?x=1", "y"));
        // A pair with a second '=' is not taken as a value.
        assertEquals("", utils.getQueryParam("https://a.example/p?y=2=3", "y"));
    }

    @Test
    public void deleteOldFilesTakesOlderFilesAndEmptiedFolders() throws Exception {
        // The cutoff is an hour ahead, so freshly made files count as old.
        long timeLine = System.currentTimeMillis() + 3_600_000;
        File old = folder.newFile("old");
        File oldFolder = folder.newFolder("cache");
        File oldInFolder = new File(oldFolder, "old");
        assertTrue(oldInFolder.createNewFile());
        File keptFolder = folder.newFolder("kept");
        File newer = new File(keptFolder, "newer");
        assertTrue(newer.createNewFile());
        // Set an hour past the cutoff, so this file is kept.
        assertTrue(newer.setLastModified(timeLine + 3_600_000));

        // Three deletions: old, cache/old and the emptied cache folder; kept still holds a file,
        // so it stays.
        assertEquals(3, utils.deleteOldFiles(folder.getRoot(), timeLine));

        assertFalse(old.exists());
        assertFalse(oldFolder.exists());
        assertTrue(newer.exists());
        assertTrue(keptFolder.exists());
    }
}
