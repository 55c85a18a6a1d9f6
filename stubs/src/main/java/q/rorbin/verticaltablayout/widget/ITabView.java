// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): what a tab shows (title, icon, badge).
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    class TabTitle {
        public final String content;
        public final int colorSelected;
        public final int colorNormal;
        public final int titleTextSize;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
            titleTextSize = b.titleTextSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int titleTextSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                titleTextSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /**
     * Empty in this stub; the library's TabIcon carries the icon drawables, size and gravity set
     * through its builder.
     */
    class TabIcon {
    }

    /**
     * Empty in this stub; the library's TabBadge carries the badge number, colors and placement
     * set through its builder.
     */
    class TabBadge {
    }
}
