package com.fenbevio.iskilibrary.model;

import java.util.HashMap;

/**
 * The checkpoints JSON: checkpoint groups by id, e.g. "permanentCheckpoints" for the geofences and
 * the ids a tracking dispatch names.
 */
public class Checkpoints extends HashMap<String, Checkpoint> {
}
