// Stand-in for the Webtrekk tracking SDK (see Webtrekk): its configuration.
package webtrekk.android.sdk;

import java.util.List;

public class WebtrekkConfiguration {
    final List<String> trackIds;
    final String domain;
    final boolean batchSupport;
    final boolean autoTracking;

    private WebtrekkConfiguration(Builder b) {
        trackIds = b.trackIds;
        domain = b.domain;
        batchSupport = b.batchSupport;
        autoTracking = b.autoTracking;
    }

    public static class Builder {
        private final List<String> trackIds;
        private final String domain;
        private boolean batchSupport;
        private boolean autoTracking = true;

        public Builder(List<String> trackIds, String domain) {
            this.trackIds = trackIds;
            this.domain = domain;
        }

        public Builder setBatchSupport(boolean batchSupport) {
            this.batchSupport = batchSupport;
            return this;
        }

        public Builder disableAutoTracking() {
            autoTracking = false;
            return this;
        }

        public WebtrekkConfiguration build() {
            return new WebtrekkConfiguration(this);
        }
    }
}
