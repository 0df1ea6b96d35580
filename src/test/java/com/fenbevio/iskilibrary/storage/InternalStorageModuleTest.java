/*
 * Checks that text saved with InternalStorageModule.saveFile under a folder and a name comes back
 * unchanged from openFile.
 */
package com.fenbevio.iskilibrary.storage;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InternalStorageModuleTest {
    @Test
    public void textSavedOnSeveralLinesIsReadBackAsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // Indentation, inner line breaks and the trailing newline must all survive, so any change
        // to line endings on save or read fails the comparison.
        String text = "{\n  \"title\": \"Hut\"\n}\n";
        InternalStorageModule.saveFile(context, "notes", "hut", text);
        assertEquals(text, InternalStorageModule.openFile(context, "notes", "hut"));
    }
}
