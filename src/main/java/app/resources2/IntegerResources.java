package app.resources2;

import app.R;

/** integer resources by name (aliases of R.integer), as app/res/ResourceIds holds the ids. */
public final class IntegerResources {
    public static final int fake_count_tape_objects = R.integer.fake_count_tape_objects;

    private IntegerResources() {
    }
}
