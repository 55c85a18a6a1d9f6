// Stand-in for FlowHelper (com.zhengsr.tablib): how a tab strip finds each tab's text view.
package com.zhengsr.tablib.bean;

public class TabConfig {
    private final int textId;

    private TabConfig(Builder builder) {
        textId = builder.textId;
    }

    public int getTextId() {
        return textId;
    }

    public static class Builder {
        private int textId = -1;

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
