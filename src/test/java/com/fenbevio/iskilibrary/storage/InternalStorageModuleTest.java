package com.fenbevio.iskilibrary.storage;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InternalStorageModuleTest {

    @Test
    public void savedTrackIsReadBackAndGoneAfterDelete() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", InternalStorageModule.saveFile(context, "tracks/1", "1", "{\"a\":1}"));
        assertEquals("{\"a\":1}", InternalStorageModule.openFile(context, "tracks/1", "1"));

        InternalStorageModule.delete(context, "tracks/1");
        assertNull(InternalStorageModule.openFile(context, "tracks/1", "1"));
    }
}
