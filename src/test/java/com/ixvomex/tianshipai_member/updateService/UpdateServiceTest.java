/*
 * Checks that destroying UpdateService, created but never asked to download, deletes a file
 * already lying at its update path.
 */
package com.ixvomex.tianshipai_member.updateService;

import com.ixvomex.tianshipai_member.StubBackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpdateServiceTest extends StubBackendTest {

    @Test
    public void stoppingBeforeAnyDownloadRemovesTheOldDownloadedFile() throws Exception {
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        File old = new File(UpdateService.updateFilePath);
        // The parent folder is created so that a leftover file can be written at the update path,
        // as if an earlier download had left it there.
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1, 2, 3});
        assertTrue(old.exists());

        service.destroy();
        assertFalse(old.exists());
    }
}
