package cn.m4399.operate;

import android.content.Context;

/** Stand-in for the 4399 operate SDK's config: game key, orientation, notch handling. */
public class OperateConfig {
    final String gameKey;
    final int orientation;
    final boolean compatNotch;

    private OperateConfig(Builder builder) {
        gameKey = builder.gameKey;
        orientation = builder.orientation;
        compatNotch = builder.compatNotch;
    }

    public static class Builder {
        private String gameKey;
        private int orientation;
        private boolean compatNotch;

        public Builder(Context context) {
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder compatNotch(boolean compatNotch) {
            this.compatNotch = compatNotch;
            return this;
        }

        public OperateConfig build() {
            return new OperateConfig(this);
        }
    }
}
