package androidx.recyclerview;

public final class R {

    public static final class attr {
        public static final int recyclerViewStyle = 2130969532;
    }

    public static final class color {
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165358;
        public static final int fastscroll_margin = 2131165359;
        public static final int fastscroll_minimum_range = 2131165360;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165373;
    }

    public static final class drawable {
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362087;
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968630, 2130969201};
        public static final int[] FontFamily = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969838};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969210, 2130969538, 2130969604, 2130969619};
    }
}
