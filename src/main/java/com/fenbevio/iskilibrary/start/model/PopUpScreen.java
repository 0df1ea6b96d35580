package com.fenbevio.iskilibrary.start.model;

import com.fenbevio.iskilibrary.model.Dispatch;

/**
 * A screen opened once at start, from the given time on (milliseconds since the epoch); the
 * dispatch names the screen.
 */
public class PopUpScreen {
    private long timestamp;
    private Dispatch dispatch;

    public long getTimestamp() {
        return timestamp;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }
}
