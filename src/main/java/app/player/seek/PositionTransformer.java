/*
 * Function that ignores its input and always returns the position it was built with, so a stream
 * can swap any result for a known position.
 */
package app.player.seek;

import io.reactivex.functions.Function;

/**
 * Maps any value to the given position.
 */
public final class PositionTransformer implements Function<Object, Integer> {
    public final Integer position;

    public PositionTransformer(Integer position) {
        this.position = position;
    }

    @Override
    public final Integer apply(Object object) throws Exception {
        return this.position;
    }
}
