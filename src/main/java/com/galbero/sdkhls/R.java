package com.galbero.sdkhls;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int debug = 2130968837;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int BradburyGlWidget_debug = 0;
        public static final int[] BradburyGlWidget = {R.attr.debug};

        private styleable() {
        }
    }
}
